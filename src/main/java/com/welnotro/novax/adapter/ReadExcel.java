/*
 * Loads UI text strings in two ways. getLabel and getUIString read a raw text resource (English
 * for language 0, German for 1) and split it into non-blank lines. read pulls the non-empty cells
 * of one column from the first sheet of an .xls workbook through jxl, and needs setInputFile
 * called first with a path and "en" or "de". isTabletDevice just returns a boolean resource.
 */
package com.welnotro.novax.adapter;

import android.content.Context;

import com.welnotro.novax.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

public class ReadExcel {

	private String inputFile;
	private String option;

	public void setInputFile(String inputFile, String o) {
		this.inputFile = inputFile;
		this.option = o;
	}

	/**
	 * The language comes from the caller here, while getUIString reads it from preferences; only 0
	 * and 1 select a resource.
	 */
	public static String getLabel(Context ctx, int language, int position) {
		ArrayList<String> str_UIText = null;
		InputStream is = null;

		if (language == 0) {
			is = ctx.getResources().openRawResource(R.raw.novax_en);
		} else if (language == 1) {
			is = ctx.getResources().openRawResource(R.raw.novax_de);
		}
		boolean bLoaded = false;

		if (bLoaded == false) {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

			byte[] buf = new byte[1024];

			try {
				int readCnt;
				while ((readCnt = is.read(buf)) != -1)
					byteStream.write(buf, 0, readCnt);

				byteStream.close();
				is.close();
			} catch (IOException e) {
			}
			// The bytes are decoded with the platform default charset.
			String szText = byteStream.toString();
			// Runs of CR and LF are split as one break, so blank lines vanish and positions count
			// only non-blank lines. For example, "A\r\n\r\nB" gives ["A", "B"], with B at position
			// 1.
			String[] values = szText.split("[\\r\\n]+");
			str_UIText = new ArrayList<String>();
			for (String value : values) {
				str_UIText.add(value);
			}
		}

		// A position past the last line throws IndexOutOfBoundsException.
		return str_UIText.get(position);

	}

	public static ArrayList<String> getUIString(Context ctx) {
		ArrayList<String> str_UIText = null;
		// Uses the "novax" preferences key "novax_lang", defaulting to 0 (English).
		int language = ctx.getSharedPreferences("novax", Context.MODE_PRIVATE).getInt(
				"novax_lang", 0);
		InputStream is = null;

		if (language == 0) {
			is = ctx.getResources().openRawResource(R.raw.novax_en);
		} else if (language == 1) {
			is = ctx.getResources().openRawResource(R.raw.novax_de);
		}
		boolean bLoaded = false;

		if (bLoaded == false) {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

			byte[] buf = new byte[1024];

			try {
				int readCnt;
				while ((readCnt = is.read(buf)) != -1)
					byteStream.write(buf, 0, readCnt);

				byteStream.close();
				is.close();
			} catch (IOException e) {
			}
			String szText = byteStream.toString();
			String[] values = szText.split("[\\r\\n]+");
			str_UIText = new ArrayList<String>();
			for (String value : values) {
				str_UIText.add(value);
			}
		}

		return str_UIText;
	}

	/**
	 * IO errors propagate to the caller, but a BiffException is only printed, and the method then
	 * returns an empty list.
	 */
	public ArrayList<String> read() throws IOException {
		ArrayList<String> resultSet = new ArrayList<String>();
		File inputWorkbook = new File(inputFile);
		File parent_dir = inputWorkbook.getParentFile();
		try {
			System.out.println("Parent dir" + parent_dir);

			if (parent_dir.exists())
				System.out.println("Pardent_dir failed1");
			else
				System.out.println("Pardent _ dir not failed2");

			if (inputWorkbook.exists())
				System.out.println("File Exists");
			else {
				System.out.println("File Not Exists");
				System.out.println("Path " + inputWorkbook.getAbsoluteFile());
			}
			Workbook w;
			WorkbookSettings ws = new WorkbookSettings();
			// Cell text is decoded as Cp1252.
			ws.setEncoding("Cp1252");
			w = Workbook.getWorkbook(inputWorkbook, ws);
			// Get the first sheet
			Sheet sheet = w.getSheet(0);
			// English texts are in the first column, German ones in the second
			if ("en".equals(option)) {
				for (int j = 0; j < sheet.getRows(); j++) {
					Cell cell = sheet.getCell(0, j);
					// Empty cells are skipped, so list indices do not line up with sheet rows.
					if (cell.getContents().length() > 0) {
						resultSet.add(cell.getContents().toString());
					}
				}
			}
			// An option other than "en" or "de" reads no column and returns an empty list.
			if ("de".equals(option)) {
				for (int j = 0; j < sheet.getRows(); j++) {
					Cell cell = sheet.getCell(1, j);
					if (cell.getContents().length() > 0) {
						resultSet.add(cell.getContents().toString());
					}
				}
			}

		} catch (BiffException e) {
			e.printStackTrace();
		}
		return resultSet;

	}

	public static boolean isTabletDevice(Context activityContext) {
		return activityContext.getResources().getBoolean(R.bool.isTablet);
	}
}
