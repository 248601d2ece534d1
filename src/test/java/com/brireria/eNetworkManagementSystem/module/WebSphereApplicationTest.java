/*
 * Drives WebSphereApplication over real HTTP against a PerfServletStandIn server that is started
 * once for the class and serves the perfservlet-test.xml fixture. Each test builds the plug-in
 * with a lambda that answers any managed object's parameters with the map from connection(). The
 * tests cover the property rows for two servers and for failures, the ping sensor and its
 * parameter checks, two pings running at once against a slow server, the heap-usage counter, the
 * shape of every template and the connection form. connection() reads the port from the running
 * server, so it works only between startPerfServlet and stopPerfServlet.
 */
package com.brireria.eNetworkManagementSystem.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brireria.eNetworkManagementSystem.core.discovery.WebSphereApplication;
import com.brireria.eNetworkManagementSystem.core.dto.CounterTemplateDTO;
import com.brireria.eNetworkManagementSystem.core.dto.ManagedObjectDTO;
import com.brireria.eNetworkManagementSystem.core.dto.ManagedObjectSpecificDataDTO;
import com.brireria.eNetworkManagementSystem.core.exception.VxGeneralException;
import com.brireria.eNetworkManagementSystem.enums.CounterCategoryEnum;
import com.brireria.eNetworkManagementSystem.enums.CounterTypeEnum;
import com.brireria.eNetworkManagementSystem.enums.SensorCategoryEnum;
import com.brireria.eNetworkManagementSystem.probing.counter.CounterProbingModule;
import com.brireria.eNetworkManagementSystem.probing.sensor.SensorProbingModule;
import com.sun.net.httpserver.HttpServer;

import fenberen.bss.enetworkmanagementsystem.modules.sensor.WebSpherePingSensor;

import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import websphere.PerfServletStandIn;

public class WebSphereApplicationTest
{
	private static HttpServer perfServlet;

	@BeforeClass
	public static void startPerfServlet() throws Exception
	{
		// connection() reads the port back from getAddress(), so no fixed port is needed.
		// propertiesReportAnUnknownServerOrAFailedConnection expects HTTP 401 for any password
		// other than secret.
		perfServlet = PerfServletStandIn.start(
				Paths.get(WebSphereApplicationTest.class.getResource("/perfservlet-test.xml").toURI()), 0, "admin", "secret");
	}

	@AfterClass
	public static void stopPerfServlet()
	{
		// A delay of 0 stops the server without waiting for open exchanges to finish.
		perfServlet.stop(0);
	}

	/**
	 * Each call returns a fresh HashMap, so a test can add a query or change the port without
	 * affecting other maps. ssl "0" makes WebSphereUtils build an http URL, and connector_port
	 * only goes into the PerfServlet query string.
	 */
	private static Map<String, Object> connection(String server, String password)
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("host", "127.0.0.1");
		params.put("port", String.valueOf(perfServlet.getAddress().getPort()));
		params.put("connector_port", "8880");
		params.put("ssl", "0");
		params.put("server", server);
		params.put("user", "admin");
		params.put("password", password);
		return params;
	}

	/** The plug-in as the core makes it, for a managed object with these connection values. */
	private static WebSphereApplication plugin(String server, String password)
	{
		// The lambda ignores the id and returns one ManagedObjectSpecificDataDTO per connection
		// entry, so every managed object gets the same server and password. The values are cast to
		// String, which holds for every entry connection() puts in.
		return new WebSphereApplication(id -> {
			List<ManagedObjectSpecificDataDTO> stored = new ArrayList<ManagedObjectSpecificDataDTO>();
			connection(server, password).forEach((code, value) -> {
				ManagedObjectSpecificDataDTO data = new ManagedObjectSpecificDataDTO();
				data.setCode(code);
				data.setValue((String) value);
				stored.add(data);
			});
			return stored;
		}, null, null);
	}

	/**
	 * Each row must be a String[], or the cast throws. Its columns are joined with '|', so an
	 * empty second column shows as "||", as in "HeapSize||value|384".
	 */
	private static List<String> rows(WebSphereApplication app)
	{
		ManagedObjectDTO managedObject = new ManagedObjectDTO();
		managedObject.setId(1L);
		List<String> rows = new ArrayList<String>();
		for (Object row : app.loadManagedObjectPropertiesData(managedObject))
		{
			rows.add(String.join("|", (String[]) row));
		}
		return rows;
	}

	@Test
	public void propertiesOfAServer()
	{
		// Lists compare element by element, so this fixes the order of rows, including the order
		// of the attributes inside each statistic, and not just their content.
		assertEquals(List.of("generalParam||version|9.0", "generalParam||nodeName|testNode",
				"generalParam||serverName|srv", "HeapSize||name|HeapSize", "HeapSize||upperBound|512",
				"HeapSize||value|384", "UsedMemory||count|300", "UsedMemory||name|UsedMemory",
				"FreeMemory||count|100", "FreeMemory||name|FreeMemory", "UpTime||count|42", "UpTime||name|UpTime",
				"ProcessCpuUsage||count|7", "ProcessCpuUsage||name|ProcessCpuUsage",
				"ThreadPool=WebContainer|CreateCount|count|12",
				"Statistic=Transaction Manager|CommittedCount|count|5"), rows(plugin("srv", "secret")));
		// lean lacks most JVM statistics, has an application without a '#' and one without
		// Servlets, and web services without a '.' and without services
		assertEquals(List.of("generalParam||version|9.0", "generalParam||nodeName|testNode",
				"generalParam||serverName|lean", "HeapSize||name|HeapSize", "HeapSize||upperBound|512",
				"HeapSize||value|256", "Servlet=shop=Cart|RequestCount|count|9",
				"Service=orders=OrderService|ReceivedRequestCount|count|4"), rows(plugin("lean", "secret")));
	}

	@Test
	public void propertiesReportAnUnknownServerOrAFailedConnection()
	{
		// An unknown server gives one pluginError row that names it rather than an exception. A
		// refused login also gives one row, whose text after the status depends on the server, so
		// only its prefix is checked.
		assertEquals(List.of("pluginError||server|other"), rows(plugin("other", "secret")));
		List<String> refused = rows(plugin("srv", "wrong"));
		assertEquals(1, refused.size());
		assertTrue(refused.get(0), refused.get(0).startsWith("pluginError||connection|HTTP 401"));
	}

	@Test
	public void pingSensorTimesAQuery() throws Exception
	{
		// The sensor is found by category token and the name WebSpherePingSensor reports. The cast
		// throws if what is registered there is not a SensorProbingModule.
		SensorProbingModule ping = (SensorProbingModule) plugin("srv", "secret").sensorManager
				.get(SensorCategoryEnum.MODULE_SPECIFIC_SENSORS.getToken(), WebSpherePingSensor.getName());
		Map<String, Object> params = connection("srv", "secret");
		params.put("query", "JVM Runtime.UpTime.count");
		// The result is a timing, so only a lower bound is checked.
		assertTrue(ping.probe(null, 1L, params, 1000, false, true) >= 1);
		params.put("query", "JVM Runtime.NoSuchStatistic.count");
		try
		{
			ping.probe(null, 1L, params, 1000, false, true);
			fail("a query without a value pinged");
		}
		catch (VxGeneralException expected)
		{
			// Passing the message as the assertion text shows it when the prefix does not match.
			assertTrue(expected.getMessage(), expected.getMessage().startsWith("WebSphere does not respond"));
		}
	}

	@Test
	public void pingSensorsOfTwoDevicesRunTogether() throws Exception
	{
		// asked opens once the slow server has received the request, so the main thread knows the
		// slow ping is in flight. answer holds back that server's reply until the second probe has
		// finished.
		CountDownLatch asked = new CountDownLatch(1);
		CountDownLatch answer = new CountDownLatch(1);
		byte[] xml = WebSphereApplicationTest.class.getResourceAsStream("/perfservlet-test.xml").readAllBytes();
		HttpServer slowServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler blocks one exchange until answer is counted down, and then sends the fixture
		// with its exact length.
		slowServer.createContext("/", exchange -> {
			asked.countDown();
			try
			{
				answer.await();
			}
			catch (InterruptedException e)
			{
				// The interrupt flag is restored and the reply is still sent, so the slow ping is
				// not left without an answer.
				Thread.currentThread().interrupt();
			}
			exchange.sendResponseHeaders(200, xml.length);
			exchange.getResponseBody().write(xml);
			exchange.close();
		});
		slowServer.start();
		SensorProbingModule ping = (SensorProbingModule) plugin("srv", "secret").sensorManager
				.get(SensorCategoryEnum.MODULE_SPECIFIC_SENSORS.getToken(), WebSpherePingSensor.getName());
		Map<String, Object> slow = connection("srv", "secret");
		slow.put("port", String.valueOf(slowServer.getAddress().getPort()));
		slow.put("query", "JVM Runtime.UpTime.count");
		// The FutureTask lets the main thread later collect the slow ping's result, or rethrow its
		// failure, through get().
		FutureTask<Float> slowPing = new FutureTask<Float>(() -> ping.probe(null, 1L, slow, 1000, false, true));
		new Thread(slowPing).start();
		asked.await();
		Map<String, Object> other = connection("srv", "secret");
		other.put("query", "JVM Runtime.NoSuchStatistic.count");
		try
		{
			// This probe uses the same sensor instance with another device id, against the normal
			// server. If it waited for the slow ping, it would wait for answer, which is only
			// counted down below, and the test would hang.
			ping.probe(null, 2L, other, 1000, false, true);
			// fail throws AssertionError, which the VxGeneralException catch below does not take,
			// so a probe that returns fails the test.
			fail("a query without a value pinged");
		}
		catch (VxGeneralException expected)
		{
		}
		answer.countDown();
		try
		{
			// get() waits for the released slow ping and wraps any failure of it in
			// ExecutionException.
			assertTrue(slowPing.get() >= 1);
		}
		finally
		{
			// Only the extra server is stopped here, even when the assertion fails; perfServlet
			// stays up for the other tests.
			slowServer.stop(0);
		}
	}

	@Test
	public void counterSamplesTheHeapUsageTemplate() throws Exception
	{
		WebSphereApplication app = plugin("srv", "secret");
		// The first template is the heap-usage query, as everyTemplateIsAPmiQueryOfItsOwn asserts.
		CounterTemplateDTO heapUsage = app.getDeviceCounterTemplatesV2().iterator().next();
		CounterProbingModule counter = (CounterProbingModule) app.counterManager
				.get(CounterCategoryEnum.APPLICATION_COUNTERS.getToken(), heapUsage.getType());
		Map<String, Object> params = connection("srv", "secret");
		// putAll adds the template's query to the connection values; a template param with the
		// same code as a connection field would replace it.
		params.putAll(heapUsage.getParams());
		// HeapSize value 384 over upperBound 512 gives 384 / 512 * 100 = 75, checked within 0.001.
		assertEquals(75.0f, counter.probe(null, 1L, params, 1000, false, true), 0.001f);
		params.put("query", "JVM Runtime.HeapSize.lowerBound");
		try
		{
			counter.probe(null, 1L, params, 1000, false, true);
			fail("a query without a value was sampled");
		}
		catch (VxGeneralException expected)
		{
			// This message comes from WebSphereCounter when parse returns null.
			assertTrue(expected.getMessage(), expected.getMessage().startsWith("WebSphere query has no value"));
		}
	}

	@Test
	public void everyTemplateIsAPmiQueryOfItsOwn()
	{
		// The templates are copied into a list so that the first one can be read by index.
		List<CounterTemplateDTO> templates = new ArrayList<CounterTemplateDTO>(
				new WebSphereApplication().getDeviceCounterTemplatesV2());
		assertEquals("JVM Runtime.HeapSize.value/JVM Runtime.HeapSize.upperBound*100",
				templates.get(0).getParams().get("query"));
		Set<String> names = new HashSet<String>();
		Map<String, String> units = new HashMap<String, String>();
		for (CounterTemplateDTO template : templates)
		{
			units.put(template.getName(), template.getUnit());
			assertEquals(template.getName(), CounterTypeEnum.WEBSPHERE_PMI.getToken(), template.getType());
			// Set.add returns false for a name already seen, which fails the test.
			assertTrue("two templates named " + template.getName(), names.add(template.getName()));
			String query = template.getParams().get("query");
			if (query.matches("[^-+*/()]*"))
			{
				assertEquals(query.substring(0, query.lastIndexOf('.')), template.getName());
			}
		}
		// If neither name has a template, both lookups give null and the assertion still holds.
		assertEquals(units.get("JVM Runtime.UsedMemory"), units.get("JVM Runtime.HeapSize"));
	}

	@Test
	public void connectionFormMasksOnlyThePassword()
	{
		List<String> fields = new ArrayList<String>();
		for (ManagedObjectSpecificDataDTO field : new WebSphereApplication().getMoSpecificData())
		{
			fields.add(field.getDataOrder() + ":" + field.getCode() + (field.isDisplayAsPassword() ? "*" : ""));
		}
		// Each entry is order:code, with * for a field shown as a password, so this fixes the
		// order 1 to 7 and that only password is masked.
		assertEquals(List.of("1:host", "2:port", "3:connector_port", "4:ssl", "5:server", "6:user", "7:password*"), fields);
	}

	@Test
	public void pingSensorValidatesItsParameters()
	{
		WebSpherePingSensor ping = new WebSpherePingSensor();
		// validateParam answers with the parameter's name when a value is rejected and with an
		// empty string when it is accepted. Empty or null host, server and query, and a
		// non-numeric or null port, are rejected; user and password may be empty or null.
		assertEquals("host", ping.validateParam("host", ""));
		assertEquals("", ping.validateParam("host", "was.example"));
		assertEquals("port", ping.validateParam("port", "http"));
		assertEquals("port", ping.validateParam("port", null));
		assertEquals("", ping.validateParam("port", "9080"));
		assertEquals("server", ping.validateParam("server", null));
		assertEquals("", ping.validateParam("user", ""));
		assertEquals("", ping.validateParam("password", null));
		assertEquals("query", ping.validateParam("query", ""));
		// For timeout the test only requires that "5" is not accepted; it does not fix the text
		// that is returned.
		assertFalse(ping.validateParam("timeout", "5").isEmpty());
	}
}
