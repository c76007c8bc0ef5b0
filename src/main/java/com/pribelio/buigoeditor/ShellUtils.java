package com.pribelio.buigoeditor;

public class ShellUtils {

	/**
	 * Hears a command's output lines, then its exit value.
	 */
	public interface ShellCallback {
		void shellOut(String shellLine);

		void processComplete(int exitValue);
	}
}
