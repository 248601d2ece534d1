/*
 * Acts as a monitoring plugin for an application server. Constructing it registers counter and
 * sensor implementations with the inherited managers, and the provider methods return the
 * connection fields a managed object needs plus a fixed list of counter templates.
 * loadManagedObjectPropertiesData reads the stored connection settings for one managed object and
 * asks WebSphereUtils.getConnection for an XML DOM tree of statistics. It then finds the Server
 * element named in the settings and flattens selected parts of it into rows, each a String[4] of
 * type, subtype, name and value. One collection is passed down through the static set*Properties
 * helpers, which walk the DOM with the two findNodeByName searches, so their call order fixes the
 * row order. If the connection or the server lookup fails, a single pluginError row is returned
 * instead of any data rows.
 */
package com.brireria.eNetworkManagementSystem.core.discovery;

import com.brireria.eNetworkManagementSystem.core.counter.JmxAttributeCounter;
import com.brireria.eNetworkManagementSystem.core.counter.JmxCounter;
import com.brireria.eNetworkManagementSystem.core.counter.WebSphereCounter;
import com.brireria.eNetworkManagementSystem.core.counter.XmlCounter;
import com.brireria.eNetworkManagementSystem.core.counter.common.CounterHelper;
import com.brireria.eNetworkManagementSystem.core.dto.CounterTemplateDTO;
import com.brireria.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.brireria.eNetworkManagementSystem.core.dto.ManagedObjectDTO;
import com.brireria.eNetworkManagementSystem.core.dto.ManagedObjectSpecificDataDTO;
import com.brireria.eNetworkManagementSystem.core.sensor.HttpSensor;
import com.brireria.eNetworkManagementSystem.core.sensor.JmxAttributeSensor;
import com.brireria.eNetworkManagementSystem.core.sensor.JmxSensor;
import com.brireria.eNetworkManagementSystem.core.utils.WebSphereUtils;
import com.brireria.eNetworkManagementSystem.enums.CounterCategoryEnum;
import com.brireria.eNetworkManagementSystem.enums.CounterTypeEnum;
import com.brireria.eNetworkManagementSystem.enums.SensorCategoryEnum;
import com.brireria.eNetworkManagementSystem.enums.SensorTypeEnum;
import com.brireria.eNetworkManagementSystem.module.CounterTemplateProvider;
import com.brireria.eNetworkManagementSystem.module.ICoreModule;
import com.brireria.eNetworkManagementSystem.module.IPluginApplication;
import com.brireria.eNetworkManagementSystem.module.MoSpecificDataAware;
import com.brireria.eNetworkManagementSystem.module.Plugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import fenberen.bss.enetworkmanagementsystem.modules.sensor.WebSpherePingSensor;

public class WebSphereApplication  extends Plugin implements IPluginApplication, CounterTemplateProvider, MoSpecificDataAware{
	private static final long serialVersionUID = -2489133012680926628L;
	
	/** Logger */
	private final static Logger logger = Logger.getLogger(WebSphereApplication.class);
	
	/**
	 * DEVICE_TYPE is the simple class name, "WebSphereApplication", and the second constructor
	 * builds resource names from it, such as "WebSphereApplication.swf" and
	 * "WebSphereApplicationLocale.swf".
	 */
	public static final String DEVICE_CLASS = WebSphereApplication.class.getName();
	public static final String DEVICE_TYPE = WebSphereApplication.class.getSimpleName();
	
	public static final String JAR_FILE = "websphere-as-module.jar";
	
	public static final String APPLICATION_NAME = "WebSphere";
	public static final String APPLICATION_DESCRIPTION = "WebSphere";

	/**
	 * Each field descriptor is read by position. Element 0 is the code that getMoSpecificData
	 * publishes and that loadManagedObjectPropertiesData matches stored values against. Element 1
	 * is the label, 2 the default value, 4 the input type and 5 the config string. Display order
	 * is set by the numbers given in getMoSpecificData.
	 */
	static final String[] HOST =    {"host",     "Host",     "%IP%",  "1","TEXTBOX","" };
	static final String[] PORT = {"port",     "Server port",     "9080",  "5","TEXTBOX","" };
	static final String[] CONNECTOR_PORT =  {"connector_port",  "SOAP port",  "8880",  "6","TEXTBOX","" };
	static final String[] SSL = {"ssl", "SSL", "0", "8", "CHECKBOX", ""};
	/**
	 * USER and PASSWORD are the only fields whose config element is non-empty; getMoSpecificData
	 * copies it into the descriptor unchanged.
	 */
	static final String[] USER =    {"user",     "User",   "",  "9","TEXTBOX", "EMPTY"};
	static final String[] PASSWORD =    {"password",     "Password",  "",  "10","TEXTBOX", "EMPTY"};
	/**
	 * The stored value of this field is compared with the name attribute of Server elements when
	 * loadManagedObjectPropertiesData looks for the server; the default is "server".
	 */
	static final String[] SERVER =    {"server",     "Server name",     "server",  "4","TEXTBOX","" };
	public static DeviceDTO device =null;
	
	public static void main(String[] args) throws Exception {
		Node xmlRootNode = WebSphereUtils.getConnection("host", "port", "soap_port", "1", "user", "password", "server");
		findNodeByName(xmlRootNode, "Server", "server");
	}
	
	
	/**
	 * Registers the same sensors and counters as the other constructor but passes nothing to the
	 * plugin base, so it relies on the base class's no-argument constructor for everything else.
	 */
	public WebSphereApplication(){
		initializeSensors();
		initializeCounters();
	}
	
	/**
	 * Only coreReference is used; the two Class arguments are accepted and not read. Sensors and
	 * counters are registered after the base constructor has run, since Java runs super first.
	 */
	public WebSphereApplication(ICoreModule coreReference, Class localActionResponseDTO, Class deviceDTO) {		
		super(APPLICATION_NAME, APPLICATION_DESCRIPTION, DEVICE_TYPE+".swf", DEVICE_TYPE+"Locale.swf","WebSphere_icon.png", "WebSphere_icon_small.png", coreReference);
		initializeSensors();
		initializeCounters();
	}
	

	/**
	 * All four counters go under the application counters category, each keyed by its type token.
	 * Every template from getDeviceCounterTemplatesV2 carries the WEBSPHERE_PMI token, which is
	 * the token registered here with a WebSphereCounter.
	 */
	public void initializeCounters() {
		logger.info("Counter initialization for: "+getPluginName());
		
		counterManager.add(CounterCategoryEnum.APPLICATION_COUNTERS.getToken(), new WebSphereCounter(), CounterTypeEnum.WEBSPHERE_PMI.getToken());
		counterManager.add(CounterCategoryEnum.APPLICATION_COUNTERS.getToken(), new JmxAttributeCounter(), CounterTypeEnum.JMX_ATTRIBUTE.getToken());
		counterManager.add(CounterCategoryEnum.APPLICATION_COUNTERS.getToken(), new JmxCounter(), CounterTypeEnum.JMX_OPERATION.getToken());
		counterManager.add(CounterCategoryEnum.APPLICATION_COUNTERS.getToken(), new XmlCounter(), CounterTypeEnum.XML.getToken());
		
		logger.info("Counter initialization for: "+getPluginName()+" done");
	}

	/**
	 * The three generic sensors go under the application sensors category, each keyed by a
	 * SensorTypeEnum token.
	 */
	public void initializeSensors() {
		logger.info("Sensor initialization for: "+getPluginName());

		sensorManager.add(SensorCategoryEnum.APPLICATION_SENSORS.getToken(), new JmxAttributeSensor(), SensorTypeEnum.JMX_ATTRIBUTE.getToken());
		sensorManager.add(SensorCategoryEnum.APPLICATION_SENSORS.getToken(), new JmxSensor(), SensorTypeEnum.JMX.getToken());
		sensorManager.add(SensorCategoryEnum.APPLICATION_SENSORS.getToken(), new HttpSensor(), SensorTypeEnum.HTTP.getToken());
		
		// The ping sensor goes in the module-specific category and is keyed by the name
		// WebSpherePingSensor reports rather than by an enum token.
		sensorManager.add(SensorCategoryEnum.MODULE_SPECIFIC_SENSORS.getToken(), new WebSpherePingSensor(), WebSpherePingSensor.getName());
		
		logger.info("Sensor initialization for: "+getPluginName()+" done.");
	}
		
	/**
	 * The address argument is not used. The result is a fresh plugin instance that shares this
	 * instance's core reference and gets null for the two Class arguments, which that constructor
	 * does not read.
	 */
	public WebSphereApplication discoverDevice(String ipAddress) {
		return new WebSphereApplication(getCoreReference(), null, null);		
	}
	
	/**
	 * Both lifecycle hooks do no work and always return true.
	 */
	public static boolean pluginInitialize() {
		return true;
	}

	public static boolean pluginFinalize() {
		return true;
	}

	public String getDeviceClass() {
		return DEVICE_CLASS;
	}
	
	public String getDeviceType() {
		return DEVICE_TYPE;
	}

	public String getJarFile() {
		return JAR_FILE;
	}

	/**
	 * Returns null, not an empty collection, so a caller iterating the result must check for null
	 * first.
	 */
	@Override
	public Collection<CounterTemplateDTO> getCommonCounterTemplatesV2() {
		return null;
	}
	
	@Override
	public Collection<CounterTemplateDTO> getDeviceCounterTemplatesV2() {
		// Each call builds a new list, in the order the templates are added below; nothing in it
		// depends on the device.
		Collection<CounterTemplateDTO> result = new ArrayList<CounterTemplateDTO>();
	    CounterTemplateDTO template;
	    // One map object is cleared and refilled with a single "query" entry before each template
	    // is made, and that same instance is passed to every makeCounterTemplateMultiParams call.
	    Map<String, String> counterParams = new HashMap<String, String>();
	    
		counterParams.clear();
		// Read as arithmetic, a HeapSize value of 512000 against an upper bound of 1024000 gives
		// 512000/1024000*100 = 50.
		counterParams.put("query", "JVM Runtime.HeapSize.value/JVM Runtime.HeapSize.upperBound*100");
		// This template and the MemoryUsage and ProcessCpuUsage templates are the only ones that
		// pass 3 where the others pass -1, a non-zero value in one float position (70, 80 and 90),
		// and true for the first boolean. All the rest pass -1, four zeros and false.
		template = CounterHelper.makeCounterTemplateMultiParams("JVM Runtime.HeapUsage", -1, 3, 2, 
					0.0F, 0.0F, 0.0F, 70.0F, -1, "10", "%", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, true, false); 
		result.add(template);
		
		
		counterParams.clear();
		// Read as arithmetic, a used count of 300 and a free count of 700 give 300/(300+700)*100 =
		// 30.
		counterParams.put("query", "JVM Runtime.UsedMemory.count/(JVM Runtime.UsedMemory.count+JVM Runtime.FreeMemory.count)*100");
		template = CounterHelper.makeCounterTemplateMultiParams("JVM Runtime.MemoryUsage", -1, 3, 2, 
					0.0F, 0.0F, 0.0F, 80.0F, -1, "10", "%", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, true, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "JVM Runtime.HeapSize.value");
		template = CounterHelper.makeCounterTemplateMultiParams("JVM Runtime.HeapSize", -1, -1, 2, 
					0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "KB", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
	
			
		counterParams.clear();
		counterParams.put("query", "JVM Runtime.UsedMemory.count");
		template = CounterHelper.makeCounterTemplateMultiParams("JVM Runtime.UsedMemory", -1, -1, 2, 
					0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "KB", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "JVM Runtime.FreeMemory.count");
		template = CounterHelper.makeCounterTemplateMultiParams("JVM Runtime.FreeMemory", -1, -1, 2, 
					0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "KB", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "JVM Runtime.ProcessCpuUsage.count");
		// ProcessCpuUsage puts its 90 in the third float position, while the two usage ratios
		// above put 70 and 80 in the fourth.
		template = CounterHelper.makeCounterTemplateMultiParams("JVM Runtime.ProcessCpuUsage", -1, 3, 2, 
					0.0F, 0.0F, 90.0F, 0.0F, -1, "10", "%", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, true, false); 
		result.add(template);
		
		
		counterParams.clear();
		counterParams.put("query", "Enterprise Beans.ActivateCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Enterprise Beans.ActivateCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Enterprise Beans.MethodCallCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Enterprise Beans.MethodCallCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Enterprise Beans.PooledCount.value");
		template = CounterHelper.makeCounterTemplateMultiParams("Enterprise Beans.PooledCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Enterprise Beans.MessageCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Enterprise Beans.MessageCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Enterprise Beans.ServerSessionPoolUsage.value");
		// Apart from the three usage templates above, this is the only template whose unit string
		// is "%". Its query reads a single field instead of computing a ratio.
		template = CounterHelper.makeCounterTemplateMultiParams("Enterprise Beans.ServerSessionPoolUsage", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "%", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Enterprise Beans.MethodResponseTime.totalTime");
		template = CounterHelper.makeCounterTemplateMultiParams("Enterprise Beans.MethodResponseTime", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Enterprise Beans.ActivationTime.totalTime");
		template = CounterHelper.makeCounterTemplateMultiParams("Enterprise Beans.ActivationTime", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Enterprise Beans.WaitTime.totalTime");
		template = CounterHelper.makeCounterTemplateMultiParams("Enterprise Beans.WaitTime", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Enterprise Beans.LoadTime.totalTime");
		template = CounterHelper.makeCounterTemplateMultiParams("Enterprise Beans.LoadTime", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Enterprise Beans.StoreTime.totalTime");
		template = CounterHelper.makeCounterTemplateMultiParams("Enterprise Beans.StoreTime", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "JDBC Connection Pools.CreateCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("JDBC Connection Pools.CreateCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "JDBC Connection Pools.AllocateCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("JDBC Connection Pools.AllocateCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "JDBC Connection Pools.FaultCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("JDBC Connection Pools.FaultCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "JDBC Connection Pools.PoolSize.value");
		template = CounterHelper.makeCounterTemplateMultiParams("JDBC Connection Pools.PoolSize", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "JDBC Connection Pools.FreePoolSize.value");
		template = CounterHelper.makeCounterTemplateMultiParams("JDBC Connection Pools.FreePoolSize", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "JDBC Connection Pools.PercentUsed.value");
		template = CounterHelper.makeCounterTemplateMultiParams("JDBC Connection Pools.PercentUsed", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Servlet Session Manager.CreateCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Servlet Session Manager.CreateCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Servlet Session Manager.InvalidateCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Servlet Session Manager.InvalidateCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Servlet Session Manager.ActiveCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Servlet Session Manager.ActiveCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Servlet Session Manager.LiveCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Servlet Session Manager.LiveCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Thread Pools.DestroyCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Thread Pools.DestroyCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Thread Pools.ActiveCount.value");
		template = CounterHelper.makeCounterTemplateMultiParams("Thread Pools.ActiveCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Thread Pools.PoolSize.value");
		template = CounterHelper.makeCounterTemplateMultiParams("Thread Pools.PoolSize", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "WebContainer.CreateCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("WebContainer.CreateCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "WebContainer.DestroyCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("WebContainer.DestroyCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "WebContainer.ActiveCount.value");
		template = CounterHelper.makeCounterTemplateMultiParams("WebContainer.ActiveCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "WebContainer.PoolSize.value");
		template = CounterHelper.makeCounterTemplateMultiParams("WebContainer.PoolSize", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Web Applications.RequestCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Web Applications.RequestCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Web Applications.ErrorCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Web Applications.ErrorCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Web Applications.LoadedServletCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Web Applications.LoadedServletCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Web services.ReceivedRequestCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Web services.ReceivedRequestCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Web services.DispatchedRequestCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Web services.DispatchedRequestCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Web services.ProcessedRequestCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Web services.ProcessedRequestCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Web services.LoadedWebServiceCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Web services.LoadedWebServiceCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		// The two Web services response-time templates are the only ones with "ms" as unit. The
		// other totalTime queries, such as Enterprise Beans.MethodResponseTime, use "Count".
		counterParams.clear();
		counterParams.put("query", "Web services.ResponseTime.totalTime");
		template = CounterHelper.makeCounterTemplateMultiParams("Web services.ResponseTime", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "ms", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Web services.ReplyResponseTime.totalTime");
		template = CounterHelper.makeCounterTemplateMultiParams("Web services.ReplyResponseTime", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "ms", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Transaction Manager.ActiveCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Transaction Manager.ActiveCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Transaction Manager.CommittedCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Transaction Manager.CommittedCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Transaction Manager.RolledbackCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Transaction Manager.RolledbackCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Web services Gateway.SynchronousRequestCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Web services Gateway.SynchronousRequestCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);
		
		counterParams.clear();
		counterParams.put("query", "Web services Gateway.SynchronousResponseCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Web services Gateway.SynchronousResponseCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);

		counterParams.clear();
		counterParams.put("query", "Web services Gateway.AsynchronousRequestCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Web services Gateway.AsynchronousRequestCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);

		counterParams.clear();
		counterParams.put("query", "Web services Gateway.AsynchronousResponseCount.count");
		template = CounterHelper.makeCounterTemplateMultiParams("Web services Gateway.AsynchronousResponseCount", -1, -1, 2, 
				0.0F, 0.0F, 0.0F, 0.0F, -1, "10", "Count", 300000, CounterTypeEnum.WEBSPHERE_PMI.getToken(), counterParams, false, false); 
		result.add(template);

		return result;
	}

	
	/**
	 * Builds seven fresh descriptors in the order host, port, connector port, SSL, server, user,
	 * password, with data orders 1 to 7 set here. Each value is the array's default; the values
	 * actually stored for an object are read later, by code, in loadManagedObjectPropertiesData.
	 */
	public Collection<ManagedObjectSpecificDataDTO> getMoSpecificData() {
	 	Collection<ManagedObjectSpecificDataDTO> result = new ArrayList<ManagedObjectSpecificDataDTO>();
     	
     	ManagedObjectSpecificDataDTO mosd = new ManagedObjectSpecificDataDTO();
        mosd.setCode(HOST[0]);
        mosd.setName(HOST[1]);
        mosd.setValue(HOST[2]);
        mosd.setDataOrder(1);
        mosd.setType(HOST[4]);
        mosd.setConfig(HOST[5]);
        result.add(mosd);
        
        mosd = new ManagedObjectSpecificDataDTO();
        mosd.setCode(PORT[0]);
        mosd.setName(PORT[1]);
        mosd.setValue(PORT[2]);
        mosd.setDataOrder(2);
        mosd.setType(PORT[4]);
        mosd.setConfig(PORT[5]);
        result.add(mosd);

        mosd = new ManagedObjectSpecificDataDTO();
        mosd.setCode(CONNECTOR_PORT[0]);
        mosd.setName(CONNECTOR_PORT[1]);
        mosd.setValue(CONNECTOR_PORT[2]);
        mosd.setDataOrder(3);
        mosd.setType(CONNECTOR_PORT[4]);
        mosd.setConfig(CONNECTOR_PORT[5]);
        result.add(mosd);

        mosd = new ManagedObjectSpecificDataDTO();
        mosd.setCode(SSL[0]);
        mosd.setName(SSL[1]);
        mosd.setValue(SSL[2]);
        mosd.setDataOrder(4);
        mosd.setType(SSL[4]);
        mosd.setConfig(SSL[5]);
        result.add(mosd);
        
        mosd = new ManagedObjectSpecificDataDTO();
        mosd.setCode(SERVER[0]);
        mosd.setName(SERVER[1]);
        mosd.setValue(SERVER[2]);
        mosd.setDataOrder(5);
        mosd.setType(SERVER[4]);
        mosd.setConfig(SERVER[5]);
        result.add(mosd);
        
        mosd = new ManagedObjectSpecificDataDTO();
        mosd.setCode(USER[0]);
        mosd.setName(USER[1]);
        mosd.setValue(USER[2]);
        mosd.setDataOrder(6);
        mosd.setType(USER[4]);
        mosd.setConfig(USER[5]);
        result.add(mosd);
        
        mosd = new ManagedObjectSpecificDataDTO();
        mosd.setCode(PASSWORD[0]);
        mosd.setName(PASSWORD[1]);
        mosd.setValue(PASSWORD[2]);
        // Only the password descriptor is flagged to display as a password.
        mosd.setDisplayAsPassword(true);
        mosd.setDataOrder(7);
        mosd.setType(PASSWORD[4]);
        mosd.setConfig(PASSWORD[5]);
        result.add(mosd);        
	    
		return result;
	}
	

	
	/**
	 * Returns String[4] rows typed as Object. It reads the settings, connects, finds the server
	 * element and then runs the property helpers, in that order.
	 */
	public Collection<Object> loadManagedObjectPropertiesData(ManagedObjectDTO managedObject)
    {   	
    	logger.info("Load ManagedObject Properties Data");
       	ArrayList<Object> pluginProperties= new ArrayList<Object>();
       	// Settings come from the core by managed object id and are matched by code in the loop
       	// below.
       	Collection<ManagedObjectSpecificDataDTO> applicationProperties = getCoreReference().getManagedApplicationSpecificParameters(managedObject.getId());
        String host = "";
        String port = "";
        String connector_port = "";
        String ssl = "";
        String user = "";
        String password = "";
        String server = "";
        
        // Codes that match no field are ignored, and a field with no stored entry stays "". If the
        // same code appears twice, the later value wins.
        for (ManagedObjectSpecificDataDTO mosdDTO : applicationProperties)
        {
        	if (HOST[0].equals(mosdDTO.getCode())) {
        		host = mosdDTO.getValue();
        	} else if (PORT[0].equals(mosdDTO.getCode())) {
        		port = mosdDTO.getValue();
        	} else if (CONNECTOR_PORT[0].equals(mosdDTO.getCode())) {
        		connector_port = mosdDTO.getValue();        	
        	} else if (SSL[0].equals(mosdDTO.getCode())) {
        		ssl = mosdDTO.getValue();        	
        	} else if (USER[0].equals(mosdDTO.getCode())) {
        		user = mosdDTO.getValue();        	
        	} else if (PASSWORD[0].equals(mosdDTO.getCode())) {
        		password = mosdDTO.getValue();        	
        	} else if (SERVER[0].equals(mosdDTO.getCode())) {
        		server = mosdDTO.getValue();        	
        	}
        }
        
        Node xmlRootNode = null;
        String connectionError = "";
        
        // Any exception from getConnection becomes a connection error row instead of propagating,
        // and the row value is the exception message, which may be null. If the call returns null
        // without throwing, the same row is written with an empty message.
        try {
        	xmlRootNode = WebSphereUtils.getConnection(host, port, connector_port, ssl, user, password, server);        	
        } catch (Exception e) {
        	connectionError = e.getMessage();
        }
        
		if (xmlRootNode != null) {
			// The server's name attribute must equal the configured name exactly. With the default
			// "server", the first Server element named "server" in document order is used.
			Node xmlServerNode = findNodeByName(xmlRootNode, "Server", server);
			if (xmlServerNode != null) {
				// The general properties are taken from the whole document, the rest only from
				// below the matched Server element. Each helper appends to the same list, so this
				// call order is the row order.
				setGeneralProperties(xmlRootNode, pluginProperties);
				setGeneralServerProperties(xmlServerNode, pluginProperties);
				setJDBCServerProperties(xmlServerNode, pluginProperties);
				setThreadPoolsProperties(xmlServerNode, pluginProperties);
				setServletsProperties(xmlServerNode, pluginProperties);
				setServletsSessionProperties(xmlServerNode, pluginProperties);
				setServicesProperties(xmlServerNode, pluginProperties);
				setStatisticsProperties(xmlServerNode, pluginProperties);

			} else {
				// A missing server gives the single row {"pluginError", "", "server", <configured
				// name>} and no data rows.
				saveAttribute("pluginError", "server", server, pluginProperties);
			}
		} else {
			// The connection failure row has the same shape: {"pluginError", "", "connection",
			// <message>}.
			saveAttribute("pluginError", "connection", connectionError, pluginProperties);
		}
    	return pluginProperties;
    }


	/**
	 * Writes the node's name, its DOM node value and its name attribute ("" when absent) to
	 * standard output.
	 */
	private static void printNode(Node node) {
        String name = getNodeAttribute(node, "name"); 
		System.out.println(node.getNodeName()+": "+node.getNodeValue()+": "+name);
	}
	
	// method for finding the first node whose node name or "name" attribute equals "name"
	// e.g. findNodeByName(xmlRootNode, "Node #1");
	private static Node findNodeByName(Node node, String name) {		
		Node result = null;
		// The search checks a node before its children and stops at the first hit, so the first
		// match in document order wins. A match on the node name counts only when the node has
		// attributes; the name-attribute check applies to any node that has attributes.
		if (node != null && node.getNodeName().equals(name) && node.hasAttributes()) {
			result = node;
		} else if (node != null && node.hasAttributes()) {
			NamedNodeMap attributes = node.getAttributes();
			Node node_name = attributes.getNamedItem("name");
			if (node_name != null && node_name.getNodeValue().equals(name)) {
				result = node;
			}
		}
		// Children are searched only when this node did not match, and the first child subtree
		// that yields a match ends the loop.
		if (result == null && node.hasChildNodes()) {
			NodeList nodes = node.getChildNodes();
			for (int i=0; i< nodes.getLength(); i++) {
				Node test_node = findNodeByName(nodes.item(i), name);
				if (test_node != null) {
					result = test_node;
					break;
				}
			}
		}
		return result;
    }
	
	// method for finding node type named "name"
	// e.g. findNodeByName(xmlRootNode, "Node", "Node #1");
	private static Node findNodeByName(Node node, String type, String name) {		
		Node result = null;
		// A node of the right type that has no attributes, or whose name attribute differs, is not
		// a match, but its children are still searched.
		if (node != null && node.getNodeName().equals(type) && node.hasAttributes()) {
			NamedNodeMap attributes = node.getAttributes();
			Node node_name = attributes.getNamedItem("name");
			if (node_name != null && node_name.getNodeValue().equals(name)) {
				result = node;
			}
		}
		if (result == null && node.hasChildNodes()) {
			NodeList nodes = node.getChildNodes();
			for (int i=0; i< nodes.getLength(); i++) {
				Node test_node = findNodeByName(nodes.item(i), type, name);
				if (test_node != null) {
					result = test_node;
					break;
				}
			}
		}
		return result;
    }
	
	/**
	 * Returns null for a null node or for one without attributes. The three-argument
	 * saveNodeAttributes treats null as nothing to save.
	 */
	private static NamedNodeMap getNodeAttributes(Node node) {
		NamedNodeMap result = null;
		if (node != null && node.hasAttributes()) {
			result = node.getAttributes();
		}
		return result;
	}
	
	/**
	 * Returns "" rather than null when the node is null, has no attributes or lacks the attribute,
	 * so every missing value reaches callers as an empty string.
	 */
	private static String getNodeAttribute(Node node, String param) {
		String result = "";
		if (node != null && node.hasAttributes()) {
			NamedNodeMap attributes = node.getAttributes();
			Node param_node = attributes.getNamedItem(param);
			if (param_node != null) {
				result = param_node.getNodeValue();
			}
		}
		return result; 
	}

	/**
	 * Stores an empty subtype, so saveAttribute("generalParam", "version", v, list) adds
	 * {"generalParam", "", "version", v}.
	 */
	private static void saveAttribute(String paramType, String paramName, String paramValue, Collection<Object> pluginProperties) {
        saveAttribute(paramType, "", paramName, paramValue, pluginProperties);
	}

	/**
	 * Every row has the layout type, subtype, name, value and is appended in call order.
	 */
	private static void saveAttribute(String paramType, String paramSubType, String paramName, String paramValue, Collection<Object> pluginProperties) {
        String[] data = new String[4];
   		data[0] = paramType;
   		data[1] = paramSubType;
   		data[2] = paramName;
   		data[3] = paramValue;
   		pluginProperties.add(data);
	}

	/**
	 * NamedNodeMap.item returns null past the last index, so this loop visits every attribute
	 * without reading the length. Each attribute becomes a row with an empty subtype and the
	 * attribute's own name and value. A null map, from a statistic that is missing, adds no rows.
	 */
	private static void saveNodeAttributes(String paramType, NamedNodeMap attributes, Collection<Object> pluginProperties) {
        for(int i=0; attributes != null && attributes.item(i)!=null; i++) {
        	saveAttribute(paramType, attributes.item(i).getNodeName(), attributes.item(i).getNodeValue(), pluginProperties);
        }
	}
	
	/**
	 * Each attribute of one statistic becomes a row whose subtype is the statistic's name. As in
	 * the other overload, the loop ends at the first null item.
	 */
	private static void saveNodeAttributes(String paramType, String paramSubType, NamedNodeMap attributes, Collection<Object> pluginProperties) {
        for(int i=0; attributes.item(i)!=null; i++) {
        	if (attributes.item(i).getNodeName() != "name") {
        		saveAttribute(paramType, paramSubType, attributes.item(i).getNodeName(), attributes.item(i).getNodeValue(), pluginProperties);
        	}
        }
	}
	
	/**
	 * The node's name attribute is appended to the prefix, so "JDBC=" with a Stat named "PoolA"
	 * gives the type "JDBC=PoolA". Only direct children whose node name contains "Statistic" are
	 * read; each one's name attribute is the subtype, and its attributes give the names and
	 * values. For example, a child named "CreateCount" with count="5" adds {"JDBC=PoolA",
	 * "CreateCount", "count", "5"}. A null or childless node adds no rows.
	 */
	private static void setSubAttributes(String paramType, Node node, Collection<Object> pluginProperties) {
		paramType += getNodeAttribute(node, "name");
        if (node != null && node.hasChildNodes()) {   		
    		NodeList nodes = node.getChildNodes();
    		for(int i=0; i< nodes.getLength(); i++) {
    			if (nodes.item(i).getNodeName().contains("Statistic")) {
    				NamedNodeMap attributes = getNodeAttributes(nodes.item(i));
    				String paramSubType = attributes.getNamedItem("name").getNodeValue(); 
    				if (paramSubType != null) {
    					saveNodeAttributes(paramType, paramSubType, attributes, pluginProperties);
    				}
    			}
    		}
    	}
	}

	/**
	 * Searches the whole document, so the version comes from the first "PerformanceMonitor" match
	 * and nodeName from the first "Node" match in document order. Either is "" when nothing is
	 * found.
	 */
	private static void setGeneralProperties(Node doc, Collection<Object> pluginProperties) {
		String paramType = "generalParam";		
		Node node = findNodeByName(doc, "PerformanceMonitor"); 
    	String version = getNodeAttribute(node, "version");
    	saveAttribute(paramType, "version", version, pluginProperties);
    	
		node = findNodeByName(doc, "Node"); 
    	String nodeName = getNodeAttribute(node, "name");
    	saveAttribute(paramType, "nodeName", nodeName, pluginProperties);
	}
	
	/**
	 * The Server element's name attribute becomes serverName. The attributes of
	 * each JVM statistic found below it are saved with the statistic's name as the type; for
	 * example, HeapSize's attributes become rows typed "HeapSize".
	 */
	private static void setGeneralServerProperties(Node serverNode, Collection<Object> pluginProperties) {		
		String serverName = getNodeAttribute(serverNode, "name");
    	saveAttribute("generalParam", "serverName", serverName, pluginProperties);    	
    	
        // Each lookup covers the whole subtree below the server element. A missing statistic gives
        // a null map and therefore no rows.
        Node node = findNodeByName(serverNode, "HeapSize"); 
    	NamedNodeMap attributes = getNodeAttributes(node);
    	saveNodeAttributes("HeapSize", attributes, pluginProperties);    	
    	
    	node = findNodeByName(serverNode, "UsedMemory"); 
    	attributes = getNodeAttributes(node);
    	saveNodeAttributes("UsedMemory", attributes, pluginProperties);

    	node = findNodeByName(serverNode, "FreeMemory"); 
    	attributes = getNodeAttributes(node);
    	saveNodeAttributes("FreeMemory", attributes, pluginProperties);

    	node = findNodeByName(serverNode, "UpTime"); 
    	attributes = getNodeAttributes(node);
    	saveNodeAttributes("UpTime", attributes, pluginProperties);
    	
    	node = findNodeByName(serverNode, "ProcessCpuUsage"); 
    	attributes = getNodeAttributes(node);
    	saveNodeAttributes("ProcessCpuUsage", attributes, pluginProperties);		
	}

	/**
	 * Rows are typed "JDBC=<pool stat name>" through setSubAttributes.
	 */
	private static void setJDBCServerProperties(Node serverNode, Collection<Object> pluginProperties) {		
		Node jdbc_node = findNodeByName(serverNode, "JDBC Connection Pools");
		if (jdbc_node != null && jdbc_node.hasChildNodes()) {		
			NodeList jdbc_pools = jdbc_node.getChildNodes();
			for (int i=0; i< jdbc_pools.getLength(); i++) {
				if (jdbc_pools.item(i).getNodeName() == "Stat") {
					setSubAttributes("JDBC=", jdbc_pools.item(i), pluginProperties);
				}
			}
		} else {
			// Here the node is null or has no children, so setSubAttributes adds no rows.
			setSubAttributes("JDBC=", jdbc_node, pluginProperties);			
		}
	}
	
	/**
	 * Rows are typed "ThreadPool=<pool stat name>"; a missing or childless "Thread Pools" node
	 * adds nothing.
	 */
	private static void setThreadPoolsProperties(Node serverNode, Collection<Object> pluginProperties) {		
		Node node = findNodeByName(serverNode, "Thread Pools");
		if (node != null && node.hasChildNodes()) {		
			NodeList nodes = node.getChildNodes();
			for (int i=0; i< nodes.getLength(); i++) {
				if (nodes.item(i).getNodeName() == "Stat") {
					setSubAttributes("ThreadPool=", nodes.item(i), pluginProperties);
				}
			}
		}
	}
	
	/**
	 * Rows are typed "Servlet=<application>=<servlet stat name>". The application is the Web
	 * Applications child's name up to the first '#', or the whole name without one, so
	 * "Shop#shop.war" becomes "Shop", and a servlet Stat "Cart" then gives "Servlet=Shop=Cart".
	 * Only children that have child nodes are examined; one without Servlets adds no rows.
	 */
	private static void setServletsProperties(Node serverNode, Collection<Object> pluginProperties) {
		String applicationName = "";		
		Node node = findNodeByName(serverNode, "Web Applications");
		if (node != null && node.hasChildNodes()) {		
			NodeList nodes = node.getChildNodes();
			for (int i=0; i< nodes.getLength(); i++) {
				// This test skips leaf children, such as whitespace text between elements, which
				// have no child nodes.
				if (nodes.item(i).hasChildNodes()) {
					applicationName = getNodeAttribute(nodes.item(i), "name");
					if (applicationName != null && applicationName.contains("#")) {
						// The substring keeps only the text before the first '#', so "Shop#a#b"
						// gives "Shop". A name that starts with '#' gives "", which makes the type
						// "Servlet==<stat>".
						applicationName = applicationName.substring(0, applicationName.indexOf("#"));
					}
					// The two-argument search covers this application's whole subtree, so the
					// Servlets element can sit at any depth; the first match is used.
					Node servlet_node = findNodeByName(nodes.item(i), "Servlets");
					if (servlet_node != null && servlet_node.hasChildNodes()) {
						NodeList servlet_nodes = servlet_node.getChildNodes();
						for (int j=0; j< servlet_nodes.getLength(); j++) {
							if (servlet_nodes.item(j).getNodeName() == "Stat") {
								setSubAttributes("Servlet="+applicationName+"=", servlet_nodes.item(j), pluginProperties);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Rows are typed "ServletSession=<stat name>"; a missing or childless session manager node
	 * adds nothing.
	 */
	private static void setServletsSessionProperties(Node serverNode, Collection<Object> pluginProperties) {
		Node node = findNodeByName(serverNode, "Servlet Session Manager");
		if (node != null && node.hasChildNodes()) {		
			NodeList nodes = node.getChildNodes();
			for (int i=0; i< nodes.getLength(); i++) {
				if (nodes.item(i).getNodeName() == "Stat") {
					setSubAttributes("ServletSession=", nodes.item(i), pluginProperties);
				}
			}
		}
	}
	
	/**
	 * Same scheme for web services, except the name is cut at the first '.', if any: "Orders.war"
	 * gives "Orders", and rows are typed "Service=Orders=<service stat name>". The services are
	 * looked up under a child named "services"; a child without one adds no rows.
	 */
	private static void setServicesProperties(Node serverNode, Collection<Object> pluginProperties) {		
		String applicationName = "";		
		Node node = findNodeByName(serverNode, "Web services");
		if (node != null && node.hasChildNodes()) {		
			NodeList nodes = node.getChildNodes();
			for (int i=0; i< nodes.getLength(); i++) {
				if (nodes.item(i).hasChildNodes()) {
					applicationName = getNodeAttribute(nodes.item(i), "name");
					if (applicationName != null && applicationName.contains(".")) {
						// Only the text before the first '.' is kept, so "a.b.war" gives "a", and
						// a name without a dot is used whole.
						applicationName = applicationName.substring(0, applicationName.indexOf("."));
					}
					// The comparison is case-sensitive, so only a node or name attribute exactly
					// equal to "services" matches here.
					Node service_node = findNodeByName(nodes.item(i), "services");
					if (service_node != null && service_node.hasChildNodes()) {
						NodeList service_nodes = service_node.getChildNodes();
						for (int j=0; j< service_nodes.getLength(); j++) {
							if (service_nodes.item(j).getNodeName() == "Stat") {
								setSubAttributes("Service="+applicationName+"=", service_nodes.item(j), pluginProperties);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Each of the seven modules is looked up anywhere below the server by element name or name
	 * attribute. A result that passes the Stat node-name test is saved with the prefix
	 * "Statistic=" plus its name, for example "Statistic=ORB".
	 */
	private static void setStatisticsProperties(Node serverNode, Collection<Object> pluginProperties) {		
		Node node = findNodeByName(serverNode, "Transaction Manager");
		// A match found by element name alone is an element named "Transaction Manager" rather
		// than "Stat", so that kind of match is not saved.
		if (node != null && node.getNodeName() == "Stat") {
			setSubAttributes("Statistic=", node, pluginProperties);
		}

		node = findNodeByName(serverNode, "HAManager");
		if (node != null && node.getNodeName() == "Stat") {
			setSubAttributes("Statistic=", node, pluginProperties);
		}
		node = findNodeByName(serverNode, "Dynamic Caching");
		if (node != null && node.getNodeName() == "Stat") {
			setSubAttributes("Statistic=", node, pluginProperties);
		}
		node = findNodeByName(serverNode, "DCS Statistics");
		if (node != null && node.getNodeName() == "Stat") {
			setSubAttributes("Statistic=", node, pluginProperties);
		}
		node = findNodeByName(serverNode, "ORB");
		if (node != null && node.getNodeName() == "Stat") {
			setSubAttributes("Statistic=", node, pluginProperties);
		}
		node = findNodeByName(serverNode, "SipContainerModule");
		if (node != null && node.getNodeName() == "Stat") {
			setSubAttributes("Statistic=", node, pluginProperties);
		}
		node = findNodeByName(serverNode, "Web services Gateway");
		if (node != null && node.getNodeName() == "Stat") {
			setSubAttributes("Statistic=", node, pluginProperties);
		}
	}
}
