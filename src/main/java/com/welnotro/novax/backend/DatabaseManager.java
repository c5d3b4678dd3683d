/*
 * Wraps one ORMLite helper over a SQLite file in a single shared instance and gives the screens
 * one method per query on six tables. init builds that instance once from the application context,
 * and getInstance returns null until it has run. The query methods print a SQLException and then
 * return null, an empty list or nothing, so a failure looks like an empty result to callers.
 * Taskpoints belong to a journey through their mid column, and one point is found by its id and
 * mid together.
 */
package com.welnotro.novax.backend;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.welnotro.novax.model.Checkpoint;
import com.welnotro.novax.model.Commandsent;
import com.welnotro.novax.model.FlightProfile;
import com.welnotro.novax.model.Journey;
import com.welnotro.novax.model.NovaxDevice;
import com.welnotro.novax.model.Taskpoint;
import com.welnotro.novax.model.Trajectory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: paired devices, flight profiles, the commands sent to the copter, and the
 * journeys with their taskpoints. init must run once, from the first screen, before getInstance.
 */
public class DatabaseManager {

	/**
	 * Set once by init and never cleared; getInstance reads it without synchronization.
	 */
	private static DatabaseManager instance;
	private final Helper helper;

	private static class Helper extends OrmLiteSqliteOpenHelper {
		/**
		 * These are the tables onCreate makes, so an entity listed here gets its table on a fresh
		 * or upgraded database.
		 */
		private static final Class<?>[] TABLES = { NovaxDevice.class, FlightProfile.class, Commandsent.class,
				Journey.class, Trajectory.class, Taskpoint.class };

		Helper(Context context) {
			// Raising this version number runs onUpgrade, which only creates missing tables and
			// leaves existing tables and their columns unchanged.
			super(context, "novax.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
			try {
				for (Class<?> table : TABLES) {
					TableUtils.createTableIfNotExists(connectionSource, table);
				}
			} catch (SQLException e) {
				// Rethrowing as unchecked stops database creation here instead of continuing with
				// some tables missing.
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
			onCreate(database, connectionSource);
		}
	}

	private DatabaseManager(Context ctx) {
		// The application context keeps the shared helper from holding on to a screen that may be
		// destroyed.
		helper = new Helper(ctx.getApplicationContext());
	}

	public static synchronized void init(Context ctx) {
		if (instance == null) {
			// A second init is ignored, so the process has only one helper and one connection
			// source.
			instance = new DatabaseManager(ctx);
		}
	}

	public static DatabaseManager getInstance() {
		return instance;
	}

	/**
	 * ID is inferred from the variable that receives the result, so it must match the entity's id
	 * type.
	 */
	private <T, ID> Dao<T, ID> dao(Class<T> c) throws SQLException {
		return helper.getDao(c);
	}

	public NovaxDevice getDevice(String address) {
		try {
			// The address is the device key; a null address returns null without running a query.
			return address == null ? null : dao(NovaxDevice.class).queryForId(address);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void addDevice(NovaxDevice nd) {
		try {
			dao(NovaxDevice.class).createOrUpdate(nd);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives the device stored under address the name of nd.
	 */
	public void updateDevice(NovaxDevice nd, String address) {
		try {
			Dao<NovaxDevice, String> dao = dao(NovaxDevice.class);
			UpdateBuilder<NovaxDevice, String> ub = dao.updateBuilder();
			// Only the name column changes, and both values are bound as arguments rather than
			// written into the SQL text.
			ub.updateColumnValue("name", new SelectArg(nd.getName())).where().eq("address", new SelectArg(address));
			ub.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The profile of slot index, or null. FlightProfile has no key column, so it is found by the
	 * value of its id column.
	 */
	public FlightProfile getFlightProfile(int index) {
		try {
			Dao<FlightProfile, Integer> dao = dao(FlightProfile.class);
			return dao.queryBuilder().where().eq("id", new SelectArg(index)).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Stores p as the profile of slot index and shows createdMsg, or updatedMsg when the slot
	 * already held one.
	 */
	public void createOrUpdateProfile(int index, FlightProfile p, String createdMsg, String updatedMsg, Context ctx) {
		try {
			Dao<FlightProfile, Integer> dao = dao(FlightProfile.class);
			DeleteBuilder<FlightProfile, Integer> db = dao.deleteBuilder();
			db.where().eq("id", new SelectArg(index));
			// The delete count tells whether the slot held a profile: 1 shows updatedMsg and 0
			// shows createdMsg.
			boolean existed = db.delete() > 0;
			// The id is set only after the delete, so the new row takes the slot number the old
			// one had.
			p.setId(index);
			dao.create(p);
			// A Toast needs a thread with a looper, so this method must be called from one.
			Toast.makeText(ctx, existed ? updatedMsg : createdMsg, Toast.LENGTH_SHORT).show();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public Commandsent getCmd(int id) {
		try {
			return dao(Commandsent.class).queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Stores a sent command, as hex, under its frame index.
	 */
	public void addCmd(String hex, int id) {
		try {
			// createOrUpdate replaces any command already stored under the same index.
			dao(Commandsent.class).createOrUpdate(new Commandsent(id, hex));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteCmd(Commandsent cmd) {
		try {
			dao(Commandsent.class).delete(cmd);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteCmdAll() {
		try {
			// A delete builder with no where clause empties the whole table.
			dao(Commandsent.class).deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a journey named name. The database gives it its id; flag is not stored.
	 */
	public void addJ(String name, int flag) {
		try {
			dao(Journey.class).create(new Journey(name));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * latest: the newest journey; otherwise the journey with that id, or null.
	 */
	public Journey getJ(int id, boolean latest) {
		try {
			Dao<Journey, Integer> dao = dao(Journey.class);
			if (latest) {
				// The journey with the highest id, or null when the table is empty.
				return dao.queryBuilder().orderBy("id", false).queryForFirst();
			}
			return dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void createOrUpdateJ(String name, int id) {
		try {
			// Because the id is given, this replaces the journey with that id or creates one under
			// it.
			Journey j = new Journey(name);
			j.setId(id);
			dao(Journey.class).createOrUpdate(j);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the journey and its taskpoints.
	 */
	public void deleteJ(int id) {
		try {
			dao(Journey.class).deleteById(id);
			// Taskpoints are linked to the journey only by mid, so they are deleted here; the two
			// deletes run as separate statements.
			DeleteBuilder<Taskpoint, Integer> db = this.<Taskpoint, Integer>dao(Taskpoint.class).deleteBuilder();
			db.where().eq("mid", new SelectArg(id));
			db.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<Journey> getAllJour() {
		try {
			return dao(Journey.class).queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			return new ArrayList<Journey>();
		}
	}

	public void addTr(String desp, int flag) {
		try {
			// As in addJ, flag is not stored.
			dao(Trajectory.class).create(new Trajectory(desp));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the checkpoint as point ck.getId() of journey mid.
	 */
	public void addTaskpoint(Checkpoint ck, int mid) {
		try {
			// The checkpoint must have a point, because its latitude and longitude are read here.
			dao(Taskpoint.class).create(new Taskpoint(ck.getId(), mid, ck.getState(), ck.getPoint().latitude,
					ck.getPoint().longitude, ck.getAltitude(), ck.getSpeed(), ck.getHoldTime(), ck.getFacing(),
					ck.getRotation()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public Taskpoint getTkp(int id, int mid) {
		try {
			Dao<Taskpoint, Integer> dao = dao(Taskpoint.class);
			// A point id is not unique across journeys, so both columns are matched. The first
			// match is returned, or null if none exists.
			return dao.queryBuilder().where().eq("id", new SelectArg(id)).and().eq("mid", new SelectArg(mid)).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void deleteTaskpoint(Taskpoint tkp) {
		try {
			dao(Taskpoint.class).delete(tkp);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void deleteTaskpoint(int id, int mid) {
		try {
			DeleteBuilder<Taskpoint, Integer> db = this.<Taskpoint, Integer>dao(Taskpoint.class).deleteBuilder();
			db.where().eq("id", new SelectArg(id)).and().eq("mid", new SelectArg(mid));
			db.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<Taskpoint> getTkByMid(int mid) {
		try {
			Dao<Taskpoint, Integer> dao = dao(Taskpoint.class);
			// Points come back in ascending id order; an unknown mid gives an empty list.
			return dao.queryBuilder().orderBy("id", true).where().eq("mid", new SelectArg(mid)).query();
		} catch (SQLException e) {
			e.printStackTrace();
			return new ArrayList<Taskpoint>();
		}
	}

	/**
	 * The points of journey mid in that status, first point first; never null.
	 */
	public List<Taskpoint> getTkGroupPaused(int status, int mid) {
		return getTkGroupExecute(status, true, mid);
	}

	public List<Taskpoint> getTkGroupExecute(int status, boolean asc, int mid) {
		try {
			Dao<Taskpoint, Integer> dao = dao(Taskpoint.class);
			// When asc is false the last point comes first: points 1, 2, 3 come back as 3, 2, 1.
			return dao.queryBuilder().orderBy("id", asc).where().eq("status", new SelectArg(status)).and().eq("mid", new SelectArg(mid)).query();
		} catch (SQLException e) {
			e.printStackTrace();
			return new ArrayList<Taskpoint>();
		}
	}

	public void updateTkpStatus(int mid, int id, int status) {
		try {
			UpdateBuilder<Taskpoint, Integer> ub = this.<Taskpoint, Integer>dao(Taskpoint.class).updateBuilder();
			// Only the status of the point matched by both id and mid changes; when nothing
			// matches, no row is updated and no error is reported.
			ub.updateColumnValue("status", new SelectArg(status)).where().eq("id", new SelectArg(id)).and().eq("mid", new SelectArg(mid));
			ub.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
