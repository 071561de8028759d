/*
 * Sends a two-line text to local UDP and TCP listeners through the syslog dialog and checks each
 * message that arrives. dialog() sets count 2 and interval 0 on a text whose blank middle line is
 * not sent, so each run yields four messages that alternate between the two lines. A second test
 * checks that 停止 ends sending after the current pass, and that a 发送 in the meantime does not start
 * another.
 */
package com.dorbedor.tool.sendsyslog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorbedor.tool.Ui;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SendSyslogDialogTest {

	private static SendSyslogDialog dialog(int port) throws Exception {
		SendSyslogDialog dialog = new SendSyslogDialog(null, "发送Syslog测试");
		dialog.txtIP.setText("127.0.0.1");
		dialog.txtPort.setText(String.valueOf(port));
		dialog.txtCount.setText("2");
		dialog.txtInterval.setText("0");
		dialog.txtAreaOutput.setText("first line\n\nsecond line");
		return dialog;
	}

	private static void send(SendSyslogDialog dialog) throws Exception {
		Ui.click(dialog, "发送");
		assertEquals("发送结束！", Ui.closeMessage());
		Ui.waitWorkers();
	}

	private static void assertSent(List<String> got) {
		assertEquals(4, got.size());
		for (int i = 0; i < 4; i++) {
			// The check uses endsWith, not equals, so each message may carry text before its line.
			assertTrue(got.get(i), got.get(i).endsWith(i % 2 == 0 ? "first line" : "second line"));
		}
	}

	@Test
	public void sendsEachLineOverUdpAndTcp() throws Exception {
		try (DatagramSocket udp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
			udp.setSoTimeout(10000);
			SendSyslogDialog dialog = dialog(udp.getLocalPort());
			dialog.rdoUDP.setSelected(true);
			send(dialog);
			List<String> got = new ArrayList<String>();
			for (int i = 0; i < 4; i++) {
				DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
				udp.receive(p);
				got.add(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).trim());
			}
			assertSent(got);
		}

		try (ServerSocket tcp = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			tcp.setSoTimeout(10000);
			// Accepting and reading on another thread lets send() run in the meantime, and the
			// future hands back the four lines read.
			CompletableFuture<List<String>> received = CompletableFuture.supplyAsync(() -> {
				List<String> got = new ArrayList<String>();
				try (Socket s = tcp.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
					while (got.size() < 4) {
						got.add(in.readLine());
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				return got;
			});
			// No protocol button is set on this dialog, and the lines are expected on this TCP
			// connection.
			send(dialog(tcp.getLocalPort()));
			assertSent(received.get(10, TimeUnit.SECONDS));
		}

		SendSyslogDialog dialog = dialog(1514);
		dialog.txtIP.setText(" ");
		Ui.click(dialog, "发送");
		assertEquals("请输入正确的IP地址和端口", Ui.closeMessage());
		Ui.waitWorkers();
	}

	@Test
	public void sendCannotStartAgainUntilStoppedPassEnds() throws Exception {
		try (DatagramSocket udp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
			SendSyslogDialog dialog = dialog(udp.getLocalPort());
			dialog.rdoUDP.setSelected(true);
			dialog.txtCount.setText("3");
			dialog.txtInterval.setText("0.5");
			Ui.click(dialog, "发送");
			Ui.click(dialog, "停止");
			Ui.click(dialog, "发送");
			Ui.waitWorkers();

			udp.setSoTimeout(1000);
			for (int i = 0; i < 3; i++) {
				DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
				try {
					udp.receive(p);
				} catch (SocketTimeoutException e) {
					// Exactly two datagrams, one pass of two lines, must arrive before the
					// 1-second timeout. A third datagram means more than one pass was sent.
					assertEquals("one pass of two lines", 2, i);
					return;
				}
			}
			fail("more than one pass sent");
		}
	}
}
