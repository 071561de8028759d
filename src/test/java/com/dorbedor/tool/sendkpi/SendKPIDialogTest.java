/*
 * Loads a KPI XML file into the send dialog through its file chooser, posts it to a local
 * HttpServer, and checks what the server received and what the dialog reported. The handler
 * completes a future with the request method and body, so the test can wait for the request. The
 * server is stopped in finally.
 */
package com.dorbedor.tool.sendkpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorbedor.tool.Ui;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.dom4j.io.SAXReader;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SendKPIDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Picks the file in the JFileChooser that 选择 opens. */
	private static void choose(SendKPIDialog dialog, File file) throws Exception {
		Ui.click(dialog, "选择");
		final JFileChooser picked = Ui.waitFor(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			picked.setSelectedFile(file);
			picked.approveSelection();
		});
		// This lets the action that opened the modal chooser finish once the chooser closes, so
		// the loaded text is in place before the asserts run.
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	public void loadsXmlAndPostsIt() throws Exception {
		File xml = tmp.newFile("kpi.xml");
		Files.write(xml.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<performanceMonitors>"
				+ "<monitor name=\"m1\"><counter name=\"c1\" value=\"9\"/></monitor></performanceMonitors>")
				.getBytes(StandardCharsets.UTF_8));
		File bad = tmp.newFile("bad.xml");
		Files.write(bad.toPath(), "<performanceMonitors>".getBytes(StandardCharsets.UTF_8));

		CompletableFuture<String> body = new CompletableFuture<String>();
		// Port 0 asks for a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/sis/", exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				byte[] data = new byte[65536];
				int n = 0;
				// The loop reads until end of stream or until the 65536-byte buffer is full; once
				// the buffer is full, a read with length 0 returns 0 and ends the loop.
				for (int r; (r = in.read(data, n, data.length - n)) > 0;) {
					n += r;
				}
				body.complete(exchange.getRequestMethod() + " " + new String(data, 0, n, StandardCharsets.UTF_8));
			}
			byte[] reply = "taken".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		try {
			SendKPIDialog dialog = new SendKPIDialog(null, "发送KPI测试");
			choose(dialog, xml);
			// The dialog shows the file as dom4j serialises it, and that same text is what must be
			// posted.
			String loaded = new SAXReader().read(xml).asXML();
			assertEquals(loaded, dialog.txtAreaOutput.getText());
			assertEquals(xml.getAbsolutePath(), dialog.txtSource.getText());

			dialog.txtHTTPURL.setText("http://127.0.0.1:" + server.getAddress().getPort() + "/sis/");
			Ui.click(dialog, "发送");
			// The body "taken" comes back in the message followed by one \r.
			assertEquals("taken\r", Ui.closeMessage());
			assertEquals("POST " + loaded, body.get(10, TimeUnit.SECONDS));

			choose(dialog, bad);
			assertTrue(Ui.closeMessage().contains("XML document structures must start and end"));
			// A file that does not parse gives a message box and leaves the earlier text shown.
			assertEquals(loaded, dialog.txtAreaOutput.getText());
		} finally {
			server.stop(0);
		}
	}
}
