package com.symerel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches MainActivity under Robolectric with the backend stand-in, then reads a
 * user's actions from standard input, one a line: tap ID, type ID TEXT, item LISTID N,
 * tapin LISTID N ID (a view in a row), long ID / long LISTID N (a long press), back,
 * wait SECONDS, screen, start (launch the app again). After each it prints the screen and writes
 * target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		Host host = new Host();
		int n = 0;
		show(host, n++);
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream("/dev/stdin"), StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			String[] w = line.split(" ", 3);
			try {
				switch (w[0]) {
				case "tap":
					host.tap(line.substring(4));
					break;
				case "type":
					host.type(w[1], w.length > 2 ? w[2] : "");
					break;
				case "item":
					host.item(w[1], Integer.parseInt(w[2]));
					break;
				case "tapin":
					String[] t = line.split(" ");
					host.tapIn(t[1], Integer.parseInt(t[2]), t[3]);
					break;
				case "long":
					host.longPress(w[1], w.length > 2 ? Integer.parseInt(w[2]) : -1);
					break;
				case "back":
					host.back();
					break;
				case "wait":
					host.waitFor(Long.parseLong(w[1]) * 1000);
					break;
				case "start":
					host.launch();
					break;
				case "screen":
					host.settle();
					break;
				default:
					System.out.println("? commands: tap ID, type ID TEXT, item LISTID N, tapin LISTID N ID, long ID, long LISTID N, back, wait SECONDS, screen, start");
					continue;
				}
			} catch (RuntimeException e) {
				System.out.println("! " + e);
			}
			show(host, n++);
		}
	}

	private static void show(Host host, int n) throws Exception {
		System.out.print(host.screen());
		if (host.top() != null) {
			File png = new File(System.getProperty("symerel.shots", "target"), "screen-" + n + ".png");
			host.png(png);
			System.out.println("(" + png + ")");
		}
		System.out.flush();
	}
}
