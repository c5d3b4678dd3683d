/*
 * Checks how DatabaseManager stores devices, flight profiles, sent commands, journeys and
 * taskpoints through its singleton, which setUp initialises with the test application after
 * Host.start(). Each test adds records, reads them back by their key and deletes some to see what
 * remains. In these tests, lookups that find nothing return null or an empty list.
 */
package com.welnotro.novax.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.welnotro.novax.Host;
import com.welnotro.novax.model.Checkpoint;
import com.welnotro.novax.model.FlightProfile;
import com.welnotro.novax.model.NovaxDevice;
import com.welnotro.novax.model.Taskpoint;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

	private DatabaseManager db;

	@Before
	public void setUp() {
		Host.start();
		DatabaseManager.init(RuntimeEnvironment.getApplication());
		db = DatabaseManager.getInstance();
	}

	/**
	 * Builds a checkpoint with the given id and latitude, a fixed longitude of 8.5 and an altitude
	 * of ten times the id, so point 1 has altitude 10.
	 */
	private Checkpoint point(int id, double lat) {
		Checkpoint c = new Checkpoint();
		c.setId(id);
		c.setPoint(new LatLng(lat, 8.5));
		c.setAltitude(10 * id);
		return c;
	}

	@Test
	public void devicesAreStoredByAddressAndRenamed() {
		assertNull(db.getDevice("AA"));
		// A null address yields null instead of an error.
		assertNull(db.getDevice(null));
		db.addDevice(new NovaxDevice("Novax350", "AA"));
		// The second argument is the address to update, so the record keeps key AA and only its
		// name changes.
		db.updateDevice(new NovaxDevice("Garden's copter", "AA"), "AA");
		assertEquals("Garden's copter", db.getDevice("AA").getName());
	}

	@Test
	public void profilesAreFoundByTheirSlotAndReplacedOnUpdate() {
		db.createOrUpdateProfile(3, new FlightProfile("FAST", (byte) 4, 30, 150, 200, 0.1f, 3f), "created", "updated",
				RuntimeEnvironment.getApplication());
		// The first call for slot 3 shows the created message as a toast. The second call shows
		// the updated message and replaces the stored profile.
		assertEquals("created", ShadowToast.getTextOfLatestToast());
		db.createOrUpdateProfile(3, new FlightProfile("SLOW", (byte) 0, 15, 90, 100, 0.1f, 2f), "created", "updated",
				RuntimeEnvironment.getApplication());
		assertEquals("updated", ShadowToast.getTextOfLatestToast());
		assertEquals("SLOW", db.getFlightProfile(3).getName());
		assertNull(db.getFlightProfile(2));
	}

	@Test
	public void sentCommandsAreKeptByIndex() {
		db.addCmd("2625010048", 1);
		db.addCmd("2625020050", 2);
		// Commands are keyed by the index passed to addCmd, so deleting index 1 leaves index 2 in
		// place.
		db.deleteCmd(db.getCmd(1));
		assertNull(db.getCmd(1));
		assertEquals("2625020050", db.getCmd(2).getDataInString());
		db.deleteCmdAll();
		assertNull(db.getCmd(2));
	}

	@Test
	public void journeysGetTheirOwnIdsAndDeletingOneTakesItsPoints() {
		db.addJ("first", 1);
		db.addJ("second", 1);
		// getJ(0, true) returns the journey added last. With false, the first argument is looked
		// up as a journey id.
		int second = db.getJ(0, true).getId();
		assertEquals("second", db.getJ(second, false).getDataInString());
		db.createOrUpdateJ("renamed", second);
		assertEquals("renamed", db.getJ(second, false).getDataInString());
		db.addTaskpoint(point(1, 47.1), second);
		// Deleting the journey also removes the taskpoints stored under its id.
		db.deleteJ(second);
		assertNull(db.getJ(second, false));
		assertTrue(db.getTkByMid(second).isEmpty());
		assertEquals(1, db.getAllJour().size());
	}

	@Test
	public void taskpointsAreGroupedByStatusInPointOrder() {
		// Points are added out of order (2, 1, 3) to show that reads return them sorted by id.
		db.addTaskpoint(point(2, 47.2), 5);
		db.addTaskpoint(point(1, 47.1), 5);
		db.addTaskpoint(point(3, 47.3), 5);
		db.addTaskpoint(point(1, 40.0), 6);
		// Point 2 of mission 5 moves to status 1, while points 1 and 3 stay at status 0.
		db.updateTkpStatus(5, 2, 1);

		List<Taskpoint> waiting = db.getTkGroupPaused(0, 5);
		assertEquals(2, waiting.size());
		assertEquals(1, waiting.get(0).getId());
		assertEquals(3, waiting.get(1).getId());
		assertEquals(2, db.getTkGroupExecute(1, true, 5).get(0).getId());
		assertTrue(db.getTkGroupExecute(2, true, 5).isEmpty());

		// Ids are per mission: id 1 exists under both mission 5 and mission 6, and the mission
		// argument picks the one at latitude 40.
		Taskpoint p = db.getTkp(1, 6);
		assertEquals(40.0, p.getLatitude(), 0);
		assertEquals(10, p.getAltitude());
		db.deleteTaskpoint(p);
		db.deleteTaskpoint(3, 5);
		assertNull(db.getTkp(1, 6));
		// Mission 5 keeps points 1 and 2 after point 3 is deleted by id and mission.
		assertEquals(2, db.getTkByMid(5).size());
	}
}
