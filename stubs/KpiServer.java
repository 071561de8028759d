/*
 * KPI 采集服务的替代品（stand-in），不是真正的采集服务。
 * 供“发送KPI数据”工具在本机试用：只用 JDK，单文件启动：
 *     java stubs/KpiServer.java [port]      (默认端口 28080)
 * 在 127.0.0.1 上接收 POST /sis/，把请求体当作 XML 解析，在标准输出上打印每个 counter
 * (monitor 名、counter 名、值)，回复一行统计：收到几个 monitor、几个 counter。
 * 不是格式良好的 XML 回复 400 和解析器的信息；其它方法回复 405。
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class KpiServer {

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 28080;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/sis/", KpiServer::handle);
		server.start();
		System.out.println("KPI stand-in listening on http://127.0.0.1:" + port + "/sis/");
	}

	private static void handle(HttpExchange exchange) throws java.io.IOException {
		try {
			if (!"POST".equals(exchange.getRequestMethod())) {
				reply(exchange, 405, "only POST is accepted");
				return;
			}
			byte[] body;
			try (InputStream in = exchange.getRequestBody()) {
				body = in.readAllBytes();
			}
			Document doc;
			try {
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new ByteArrayInputStream(body));
			} catch (Exception e) {
				reply(exchange, 400, e.getMessage());
				return;
			}
			NodeList monitors = doc.getElementsByTagName("monitor");
			int counters = 0;
			for (int i = 0; i < monitors.getLength(); i++) {
				Element monitor = (Element) monitors.item(i);
				NodeList list = monitor.getElementsByTagName("counter");
				for (int j = 0; j < list.getLength(); j++) {
					Element counter = (Element) list.item(j);
					System.out.println(monitor.getAttribute("name") + " | " + counter.getAttribute("name")
							+ " = " + counter.getAttribute("value"));
					counters++;
				}
			}
			reply(exchange, 200, "received " + monitors.getLength() + " monitors, " + counters + " counters");
		} finally {
			exchange.close();
		}
	}

	private static void reply(HttpExchange exchange, int status, String text) throws java.io.IOException {
		byte[] bytes = (text + "\n").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
