/*
 * Checks WebSphereUtils.parse against the perfservlet-test.xml fixture: single fields come back as
 * Double text, an expression is evaluated, and a missing field, statistic or module gives null.
 */
package com.brireria.eNetworkManagementSystem.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Node;

public class WebSphereUtilsTest
{
	@Test
	public void parseEvaluatesQueries() throws Exception
	{
		Node doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(getClass().getResourceAsStream("/perfservlet-test.xml"));
		assertEquals("384.0", WebSphereUtils.parse(doc, "JVM Runtime.HeapSize.value"));
		assertEquals("12.0", WebSphereUtils.parse(doc, "WebContainer.CreateCount.count"));
		assertEquals("3.0", WebSphereUtils.parse(doc, "Thread Pools.ActiveCount.value"));
		// UsedMemory 300 and FreeMemory 100 give 300 / 400 * 100 = 75.0.
		assertEquals("75.0", WebSphereUtils.parse(doc,
				"JVM Runtime.UsedMemory.count/(JVM Runtime.UsedMemory.count+JVM Runtime.FreeMemory.count)*100"));
		assertNull(WebSphereUtils.parse(doc, "JVM Runtime.HeapSize.lowerBound"));
		assertNull(WebSphereUtils.parse(doc, "JVM Runtime.NoSuchStatistic.count"));
		// The missing module makes parse return null before anything is evaluated, so the *2 never
		// runs.
		assertNull(WebSphereUtils.parse(doc, "No Module.HeapSize.value*2"));
	}
}
