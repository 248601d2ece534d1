/*
 * Samples one numeric value from a WebSphere server for the counter framework. probe takes the
 * connection fields and the query out of the params map, has WebSphereUtils.getConnection fetch
 * and parse the PerfServlet XML, evaluates the query with WebSphereUtils.parse and returns the
 * result as a Float. A query without a value, and any failure on the way, is logged and rethrown
 * as the unchecked VxGeneralException.
 */
package com.brireria.eNetworkManagementSystem.core.counter;

import com.brireria.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.brireria.eNetworkManagementSystem.core.exception.TimeoutException;
import com.brireria.eNetworkManagementSystem.core.exception.VxGeneralException;
import com.brireria.eNetworkManagementSystem.core.utils.WebSphereUtils;
import com.brireria.eNetworkManagementSystem.probing.counter.CounterProbingModule;

import java.util.Map;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

/**
 * Counter that samples the value of one PMI query, such as a counter template's, on a WebSphere
 * server.
 */
public class WebSphereCounter implements CounterProbingModule
{
	private static final long serialVersionUID = 6305178040562381209L;

	private static final Logger logger = Logger.getLogger(WebSphereCounter.class);

	@Override
	public Float probe(DeviceDTO device, Long parentMoId, Map<String, Object> params, Integer timeout,
			boolean discoveryLauncher, boolean acquireSingleSample) throws TimeoutException
	{
		// These casts run before the try, so a non-String entry throws ClassCastException to the
		// caller rather than VxGeneralException.
		String host = (String) params.get("host");
		String port = (String) params.get("port");
		String server = (String) params.get("server");
		String query = (String) params.get("query");
		try
		{
			Node doc = WebSphereUtils.getConnection(host, port, (String) params.get("connector_port"),
					(String) params.get("ssl"), (String) params.get("user"), (String) params.get("password"), server);
			String value = WebSphereUtils.parse(doc, query);
			if (value == null) throw new Exception(
					"WebSphere query has no value: " + host + " : " + server + " : " + port + " : " + query);
			return Float.valueOf(value);
		}
		catch (Throwable t)
		{
			logger.error("WebSphere counter for host:" + host + ", error: " + t.getMessage());
			// For the no-value Exception above, getCause() is null, so only the message is passed
			// on.
			throw new VxGeneralException(t.getMessage(), t.getCause());
		}
	}
}
