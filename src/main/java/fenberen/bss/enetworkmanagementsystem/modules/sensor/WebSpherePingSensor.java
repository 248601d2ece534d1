/*
 * Measures how long a WebSphere server takes to answer one query, as a sensor probing module.
 * probe reads the connection settings from its parameter map and passes them to pingWebSphere.
 * pingWebSphere connects through WebSphereUtils, runs the query and reduces every failure to
 * false. probe turns false, or any throwable, into a VxGeneralException, and on success returns
 * the elapsed milliseconds. validateParam checks parameters one at a time, and getDefinition
 * describes the sensor to callers.
 */
package fenberen.bss.enetworkmanagementsystem.modules.sensor;

import com.brireria.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.brireria.eNetworkManagementSystem.core.dto.ProbingObjectDefinitionDTO;
import com.brireria.eNetworkManagementSystem.core.dto.ProbingObjectParameterDefinitionDTO;
import com.brireria.eNetworkManagementSystem.core.exception.TimeoutException;
import com.brireria.eNetworkManagementSystem.core.exception.VxGeneralException;
import com.brireria.eNetworkManagementSystem.core.utils.WebSphereUtils;
import com.brireria.eNetworkManagementSystem.enums.CredentialType;
import com.brireria.eNetworkManagementSystem.probing.SelfDescribing;
import com.brireria.eNetworkManagementSystem.probing.sensor.SensorProbingModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

public class WebSpherePingSensor implements SensorProbingModule, SelfDescribing
{
	private static final long serialVersionUID = 234069793762937623L;

	private static final Logger logger = Logger
			.getLogger(WebSpherePingSensor.class);

	private static final String sensorName = "WebSphere Ping";
	
	/**
	 * Static, so getDefinition can use the same text for both the definition's name and its type.
	 */
	public static String getName()
	{
		return sensorName;
	}

	@Override
	public Float probe(DeviceDTO device, Long parentMoId,
								Map<String, Object> params, Integer timeout, boolean discoveryLauncher, boolean acquireSingleSample)
			throws TimeoutException
	{
		long start = 0;
		Float result = null;
		String host = (String) params.get("host");
		String port = (String) params.get("port");
		String connector_port = (String) params.get("connector_port");
		String ssl = (String) params.get("ssl");
		String user = (String) params.get("user");
		String password= (String) params.get("password");
		String server = (String) params.get("server");
		String query = (String) params.get("query");
		// Taken just before the try, so the measured time covers both the connection and the
		// query.
		start = System.currentTimeMillis();
		try
		{
			boolean ping = pingWebSphere(host, port, connector_port, ssl, user, password, server, query);
			if (!ping) throw new Exception(
						"WebSphere does not respond: " + host + " : "
								+ server + " : " + port + " : "
								+ query); 
		}
		catch (Throwable t)
		{
			logger
					.error("WebSphere sensor for host:"
							+ host + ", error: " + t.getMessage());
			// Both failure paths end here. The exception thrown for a false ping has no cause, so
			// only its message is carried over.
			throw new VxGeneralException(t.getMessage(),t.getCause());
		}
		long timeElapsed = (System.currentTimeMillis() - start);
		// a successful ping is always reported as taking at least 1 ms
		if (timeElapsed == 0)
		{
			timeElapsed = 1;
		}
		// For example, 37 ms elapsed gives 37.0f, and a 0 ms run gives 1.0f.
		result = (float) timeElapsed;
		return result;
	}

	@Override
	public String validateParam(String paramName, Object paramValue)
	{
		// An empty string means the value is valid; otherwise the parameter's name is returned to
		// flag it.
		String result = "";
		if (paramName.equals("host"))
		{
			if (paramValue == null || paramValue.toString().equals(""))
			{
				result = paramName;
			}
			else
			{
				result = "";
			}
		}
		else if (paramName.equals("port"))
		{
			try
			{
				// "8080" passes. "80a" fails, and so does a null value, because its toString call
				// throws and the catch below handles that.
				Integer.parseInt(paramValue.toString());
				result = "";
			}
			catch (Throwable e)
			{
				result = paramName;
			}
		}
		else if (paramName.equals("server"))
		{
			if (paramValue == null || paramValue.toString().equals(""))
			{
				result = paramName;
			}
			else
			{
				result = "";
			}
		}
		else if (paramName.equals("user"))
		{
			// Any value, including null or empty, is accepted for user and password.
			result = "";
		}
		else if (paramName.equals("password"))
		{
			result = "";
		}
		else if (paramName.equals("query"))
		{
			if (paramValue == null || paramValue.toString().equals(""))
			{
				result = paramName;
			}
			else
			{
				result = "";
			}
		}
		else
		{
			// unknown parameter: report a non-empty validation result
			result = String.valueOf(paramName.hashCode());
		}
		return result;
	}

	@Override
	public Map<String, Object> getParams(Long managedObjectId,
			Map<String, Object> queryContext)
	{
		return null;
	}

	@Override
	public CredentialType getCredentialType()
	{
		return CredentialType.NO_CREDENTIAL;
	}

	private static boolean pingWebSphere(String host, String port, String connector_port, String ssl,
			String user, String password, String server, String query)
	{
		// Starts true and is cleared when the connection yields no document, when parsing yields
		// null, or when either call throws.
		boolean result = true;
		try
		{
			// Takes the values that probe read from its own parameters, so probes of different
			// devices running at the same time don't share them.
			Node doc = WebSphereUtils.getConnection(host,
					port, connector_port, ssl, user, password, server);
			String pmiResult = null;
			// With a null document, parse is skipped and pmiResult stays null, so the ping counts
			// as failed.
			if (doc != null)
			{
				pmiResult = WebSphereUtils.parse(doc, query);
			}
			if (pmiResult == null)
				result = false;
		}
		catch (Exception e)
		{
			result = false;
		}
		return result;
	}

	@Override
	public ProbingObjectDefinitionDTO getDefinition(final String lang,
			Long managedObjectId, String address, boolean populateParameters)
	{
		ProbingObjectDefinitionDTO result = new ProbingObjectDefinitionDTO();
		result.setCredentialType(getCredentialType());
		result.setName(getName());
		result.setType(getName());
		// Without populateParameters, the definition carries only its name, type and credential
		// type.
		if (populateParameters)
		{
			Collection<ProbingObjectParameterDefinitionDTO> params = new ArrayList<ProbingObjectParameterDefinitionDTO>();
			// The query parameter is the only one this definition lists. Its third argument gives
			// the query string shown in probe's error message and passed to WebSphereUtils.parse.
			ProbingObjectParameterDefinitionDTO param = new ProbingObjectParameterDefinitionDTO(
					"query", "String",
					"JVM Runtime.UpTime.count", true);
			params.add(param);
			result.setParameters(params);
		}
		return result;
	}
}
