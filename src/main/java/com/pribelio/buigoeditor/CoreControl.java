package com.pribelio.buigoeditor;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the ffmpeg program in the given folder. Each call overwrites its output file, reports each
 * line that ffmpeg prints to shellOut and its exit value to processComplete.
 */
public class CoreControl {
	private final File workDir;

	public CoreControl(Context context, File workDir) {
		this.workDir = workDir;
	}

	/** Saves the frame at time, such as "00:00:01.500", as an image. */
	public void extractFrames(String videoIn, String imageOut, String time, ShellUtils.ShellCallback sc) throws IOException, InterruptedException {
		execFFMPEG(sc, "-ss", time, "-i", videoIn, "-frames:v", "1", imageOut);
	}

	/** Writes the video's sound as an MP3. */
	public void convertToMp3(String videoIn, String mp3Out, ShellUtils.ShellCallback sc) throws IOException, InterruptedException {
		execFFMPEG(sc, "-i", videoIn, "-vn", "-acodec", "libmp3lame", mp3Out);
	}

	/** Copies the video without its sound. */
	public void removeSound(String videoIn, String videoOut, ShellUtils.ShellCallback sc) throws IOException, InterruptedException {
		execFFMPEG(sc, "-i", videoIn, "-an", "-vcodec", "copy", videoOut);
	}

	/** Copies the video with the sound of audioIn in place of its own, as long as the shorter. */
	public void combineSoundVideo(String videoIn, String audioIn, String videoOut, ShellUtils.ShellCallback sc) throws IOException, InterruptedException {
		execFFMPEG(sc, "-i", videoIn, "-i", audioIn, "-map", "0:v", "-map", "1:a", "-vcodec", "copy", "-acodec", "aac", "-shortest", videoOut);
	}

	private void execFFMPEG(ShellUtils.ShellCallback sc, String... args) throws IOException, InterruptedException {
		List<String> cmd = new ArrayList<String>(Arrays.asList("ffmpeg", "-y", "-nostdin"));
		cmd.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(cmd).directory(workDir).redirectErrorStream(true).start();
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line;
		while ((line = reader.readLine()) != null) {
			sc.shellOut(line);
		}
		sc.processComplete(process.waitFor());
	}
}
