package com.brireria.eNetworkManagementSystem.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import net.objecthunter.exp4j.ExpressionBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a WebSphere server's PMI data from its PerfServlet and evaluates queries against it.
 */
public class WebSphereUtils
{
	/** An operand of a query: everything between the operators and parentheses. */
	private static final Pattern OPERAND = Pattern.compile("[^-+*/()]+");
	private static final Pattern NUMBER = Pattern.compile("\\s*[0-9.]+\\s*");

	/**
	 * Fetches the PerfServlet's XML for one server and returns it parsed. An HTTP error or an
	 * unreachable host throws.
	 */
	public static Node getConnection(String host, String port, String connector_port, String ssl,
			String user, String password, String server) throws Exception
	{
		URL url = new URL(("1".equals(ssl) ? "https" : "http") + "://" + host + ":" + port
				+ "/wasPerfTool/servlet/perfservlet?server=" + encode(server) + "&port="
				+ encode(connector_port) + "&connector=SOAP");
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		if (user != null && !user.isEmpty())
		{
			String credentials = user + ":" + (password == null ? "" : password);
			connection.setRequestProperty("Authorization", "Basic "
					+ Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
		}
		try
		{
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				throw new IOException("HTTP " + connection.getResponseCode() + " "
						+ connection.getResponseMessage() + " from " + url);
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			try (InputStream body = connection.getInputStream())
			{
				return factory.newDocumentBuilder().parse(body);
			}
		}
		finally
		{
			connection.disconnect();
		}
	}

	/**
	 * Evaluates a query such as "JVM Runtime.HeapSize.value/JVM Runtime.HeapSize.upperBound*100".
	 * Each operand is a number or Module.Statistic.field; module names may contain spaces.
	 * Returns the value as text, or null when a module, statistic or field is missing.
	 */
	public static String parse(Node doc, String query)
	{
		StringBuilder expression = new StringBuilder();
		Map<String, Double> variables = new HashMap<String, Double>();
		Matcher operand = OPERAND.matcher(query);
		int end = 0;
		while (operand.find())
		{
			expression.append(query, end, operand.start());
			end = operand.end();
			String reference = operand.group();
			if (reference.trim().isEmpty() || NUMBER.matcher(reference).matches())
			{
				expression.append(reference);
				continue;
			}
			String value = readField(doc, reference.trim());
			if (value == null)
			{
				return null;
			}
			String variable = "v" + variables.size();
			variables.put(variable, Double.valueOf(value));
			expression.append(variable);
		}
		expression.append(query.substring(end));
		double result = new ExpressionBuilder(expression.toString())
				.variables(variables.keySet()).build().setVariables(variables).evaluate();
		return String.valueOf(result);
	}

	/** Reads Module.Statistic.field, split at the last two dots; null when any part is missing. */
	private static String readField(Node doc, String reference)
	{
		int fieldDot = reference.lastIndexOf('.');
		int statisticDot = fieldDot < 0 ? -1 : reference.lastIndexOf('.', fieldDot - 1);
		if (statisticDot < 0)
		{
			return null;
		}
		Element module = findStat(doc, reference.substring(0, statisticDot));
		if (module == null)
		{
			return null;
		}
		String statistic = reference.substring(statisticDot + 1, fieldDot);
		String field = reference.substring(fieldDot + 1);
		NodeList children = module.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			if (children.item(i) instanceof Element)
			{
				Element child = (Element) children.item(i);
				if (statistic.equals(child.getAttribute("name")))
				{
					return child.hasAttribute(field) ? child.getAttribute(field) : null;
				}
			}
		}
		return null;
	}

	/** The first Stat element, in document order, whose name attribute is the module. */
	private static Element findStat(Node doc, String module)
	{
		NodeList stats = doc instanceof Document ? ((Document) doc).getElementsByTagName("Stat")
				: ((Element) doc).getElementsByTagName("Stat");
		for (int i = 0; i < stats.getLength(); i++)
		{
			Element stat = (Element) stats.item(i);
			if (module.equals(stat.getAttribute("name")))
			{
				return stat;
			}
		}
		return null;
	}

	private static String encode(String value)
	{
		return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
	}
}
