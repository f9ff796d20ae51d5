// Stand-in for the app's servers (catalog/media server and push registration web service), not the servers themselves.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One HTTP server on 127.0.0.1: serves a folder (with HTTP Range) for the catalog, version file
 * and songs, and answers POSTs to any path ending ".svc" as the SOAP method SetTokenUserData,
 * keeping each registration it receives.
 */
public class StandInServer implements HttpHandler
{
	public static final int DEFAULT_PORT = 18089;
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final File root;
	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final List<Map<String, String>> registrations = new CopyOnWriteArrayList<Map<String, String>>();
	private final Map<String, Long> delays = new ConcurrentHashMap<String, Long>();
	private final Map<String, Boolean> rangeIgnored = new ConcurrentHashMap<String, Boolean>();

	private StandInServer(int port, File root) throws IOException
	{
		this.root = root.getCanonicalFile();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.setExecutor(executor);
	}

	public static StandInServer start(int port, File root) throws IOException
	{
		StandInServer s = new StandInServer(port, root);
		s.server.start();
		return s;
	}

	public void stop()
	{
		server.stop(0);
		executor.shutdownNow();
	}

	/** Each SOAP registration received, element name -> text, in arrival order. */
	public List<Map<String, String>> getRegistrations()
	{
		return registrations;
	}

	/** From now on a GET of path is answered ms late, as a slow server would. */
	public void delay(String path, long ms)
	{
		delays.put(path, ms);
	}

	/** From now on a GET of path is answered whole with 200, as a server that ignores Range. */
	public void ignoreRange(String path)
	{
		rangeIgnored.put(path, true);
	}

	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		File root = new File(args.length > 1 ? args[1] : "stubs/www");
		StandInServer s = start(port, root);
		System.out.println("Stand-in server on http://127.0.0.1:" + port + "/ serving " + s.root);
		list(s.root, "/", port);
		System.out.println("SOAP SetTokenUserData: POST http://127.0.0.1:" + port + "/<any>.svc");
		Thread.currentThread().join();
	}

	private static void list(File dir, String prefix, int port)
	{
		File[] files = dir.listFiles();
		if (files == null)
		{
			return;
		}
		Arrays.sort(files);
		for (File f : files)
		{
			if (f.isDirectory())
			{
				list(f, prefix + f.getName() + "/", port);
			}
			else
			{
				System.out.println("  http://127.0.0.1:" + port + prefix + f.getName() + " ("
				        + f.length() + " bytes)");
			}
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException
	{
		try
		{
			String path = ex.getRequestURI().getPath();
			if ("POST".equals(ex.getRequestMethod()) && path.endsWith(".svc"))
			{
				soap(ex);
			}
			else if ("GET".equals(ex.getRequestMethod()))
			{
				file(ex, path);
			}
			else
			{
				send(ex, 405, "text/plain", "method not allowed".getBytes("UTF-8"));
			}
		}
		finally
		{
			ex.close();
		}
	}

	private void file(HttpExchange ex, String path) throws IOException
	{
		File f = new File(root, path).getCanonicalFile();
		String range = ex.getRequestHeaders().getFirst("Range");
		System.out.println("GET " + path + (range == null ? "" : " " + range));
		try
		{
			Thread.sleep(delays.containsKey(path) ? delays.get(path) : 0);
		}
		catch (InterruptedException e)
		{
			return;
		}
		if (!f.isFile() || !f.getPath().startsWith(root.getPath()))
		{
			send(ex, 404, "text/plain", ("not found: " + path).getBytes("UTF-8"));
			return;
		}
		long size = f.length();
		long start = 0, end = size - 1;
		int status = 200;
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		Matcher m = range == null || rangeIgnored.containsKey(path) ? null : RANGE.matcher(range.trim());
		if (m != null && m.matches())
		{
			start = Long.parseLong(m.group(1));
			if (!m.group(2).isEmpty())
			{
				end = Math.min(end, Long.parseLong(m.group(2)));
			}
			if (start > end)
			{
				ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			status = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + size);
		}
		long length = end - start + 1;
		ex.getResponseHeaders().set("Content-Type", contentType(f.getName()));
		ex.sendResponseHeaders(status, length > 0 ? length : -1);
		RandomAccessFile in = new RandomAccessFile(f, "r");
		try
		{
			in.seek(start);
			OutputStream out = ex.getResponseBody();
			byte[] buf = new byte[8192];
			while (length > 0)
			{
				int n = in.read(buf, 0, (int) Math.min(buf.length, length));
				if (n < 0)
				{
					break;
				}
				out.write(buf, 0, n);
				length -= n;
			}
		}
		finally
		{
			in.close();
		}
	}

	private static String contentType(String name)
	{
		if (name.endsWith(".xml"))
		{
			return "text/xml; charset=utf-8";
		}
		if (name.endsWith(".wav"))
		{
			return "audio/wav";
		}
		return name.endsWith(".png") ? "image/png" : "application/octet-stream";
	}

	private void soap(HttpExchange ex) throws IOException
	{
		System.out.println("POST " + ex.getRequestURI().getPath() + " SOAPAction: "
		        + ex.getRequestHeaders().getFirst("SOAPAction"));
		Map<String, String> fields = new LinkedHashMap<String, String>();
		String method = null;
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			Element envelope = dbf.newDocumentBuilder()
			        .parse(new ByteArrayInputStream(readAll(ex.getRequestBody())))
			        .getDocumentElement();
			Node body = envelope.getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
			Element call = body == null ? null : element(body.getFirstChild());
			method = call == null ? null : call.getLocalName();
			Element e = call == null ? null : element(call.getFirstChild());
			for (; e != null; e = element(e.getNextSibling()))
			{
				fields.put(e.getLocalName(), e.getTextContent());
			}
		}
		catch (Exception e)
		{
			fault(ex, "soap:Client", "Could not read the SOAP request: " + e.getMessage());
			return;
		}
		if (!"SetTokenUserData".equals(method))
		{
			fault(ex, "soap:Client", "Unknown method " + method + "; this endpoint has SetTokenUserData only");
			return;
		}
		String token = fields.get("tokenCode");
		if (token == null || token.trim().isEmpty())
		{
			fault(ex, "soap:Client", "SetTokenUserData: the push token (tokenCode) is missing");
			return;
		}
		registrations.add(Collections.unmodifiableMap(fields));
		System.out.println("registration stored: " + fields);
		send(ex, 200, "text/xml; charset=utf-8", envelope(
		        "<SetTokenUserDataResponse xmlns=\"http://tempuri.org/\">"
		        + "<SetTokenUserDataResult>Success</SetTokenUserDataResult>"
		        + "</SetTokenUserDataResponse>"));
	}

	/** The first element at or after n among its siblings, or null. */
	private static Element element(Node n)
	{
		while (n != null && !(n instanceof Element))
		{
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static void fault(HttpExchange ex, String code, String text) throws IOException
	{
		System.out.println("SOAP fault: " + text);
		send(ex, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>" + code
		        + "</faultcode><faultstring>" + text.replace("&", "&amp;").replace("<", "&lt;")
		        + "</faultstring></soap:Fault>"));
	}

	private static byte[] envelope(String body) throws IOException
	{
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV
		        + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes("UTF-8");
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;)
		{
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
