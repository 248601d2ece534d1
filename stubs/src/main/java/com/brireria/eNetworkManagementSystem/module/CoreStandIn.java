// Stand-in for the network-management core that loads the plug-in: the core can't be had here.
// It makes the plug-in as the core does, answers a managed object's connection parameters (the
// plug-in's own connection form, each value overridden by a code=value argument) and prints what
// the plug-in offers: its form, the server's property rows, a ping and each counter template.
package com.brireria.eNetworkManagementSystem.module;

import com.brireria.eNetworkManagementSystem.core.discovery.WebSphereApplication;
import com.brireria.eNetworkManagementSystem.core.dto.CounterTemplateDTO;
import com.brireria.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.brireria.eNetworkManagementSystem.core.dto.ManagedObjectDTO;
import com.brireria.eNetworkManagementSystem.core.dto.ManagedObjectSpecificDataDTO;
import com.brireria.eNetworkManagementSystem.core.dto.ProbingObjectParameterDefinitionDTO;
import com.brireria.eNetworkManagementSystem.core.exception.VxGeneralException;
import com.brireria.eNetworkManagementSystem.enums.CounterCategoryEnum;
import com.brireria.eNetworkManagementSystem.enums.SensorCategoryEnum;
import com.brireria.eNetworkManagementSystem.probing.SelfDescribing;
import com.brireria.eNetworkManagementSystem.probing.counter.CounterProbingModule;
import com.brireria.eNetworkManagementSystem.probing.sensor.SensorProbingModule;

import fenberen.bss.enetworkmanagementsystem.modules.sensor.WebSpherePingSensor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.BasicConfigurator;

public class CoreStandIn implements ICoreModule {
	private final Map<String, String> arguments;
	private MoSpecificDataAware plugin;

	CoreStandIn(Map<String, String> arguments) {
		this.arguments = arguments;
	}

	@Override
	public Collection<ManagedObjectSpecificDataDTO> getManagedApplicationSpecificParameters(Long managedObjectId) {
		Collection<ManagedObjectSpecificDataDTO> parameters = plugin.getMoSpecificData();
		for (ManagedObjectSpecificDataDTO parameter : parameters) {
			if (arguments.containsKey(parameter.getCode())) {
				parameter.setValue(arguments.get(parameter.getCode()));
			}
		}
		return parameters;
	}

	/** Arguments: code=value, e.g. host=127.0.0.1 port=9080 server=server1 user=admin password=secret [query=...] */
	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		Map<String, String> arguments = new HashMap<String, String>();
		for (String arg : args) {
			arguments.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		}
		CoreStandIn core = new CoreStandIn(arguments);
		WebSphereApplication app = new WebSphereApplication(core, null, null);
		core.plugin = app;

		System.out.println("== plug-in");
		System.out.println(app.getPluginName() + ", device type " + app.getDeviceType() + ", jar " + app.getJarFile()
				+ ", discovered device type " + app.discoverDevice(arguments.get("host")).getDeviceType());

		System.out.println("== connection form of managed object 1");
		Map<String, Object> connection = new HashMap<String, Object>();
		for (ManagedObjectSpecificDataDTO parameter : core.getManagedApplicationSpecificParameters(1L)) {
			connection.put(parameter.getCode(), parameter.getValue());
			System.out.println(parameter.getDataOrder() + ". " + parameter.getCode() + " (" + parameter.getName() + ") = "
					+ (parameter.isDisplayAsPassword() ? "******" : parameter.getValue()));
		}

		System.out.println("== properties of managed object 1");
		ManagedObjectDTO managedObject = new ManagedObjectDTO();
		managedObject.setId(1L);
		for (Object row : app.loadManagedObjectPropertiesData(managedObject)) {
			System.out.println(String.join(" | ", (String[]) row));
		}

		String sensorName = WebSpherePingSensor.getName();
		System.out.println("== sensor " + sensorName);
		Object sensor = app.sensorManager.get(SensorCategoryEnum.MODULE_SPECIFIC_SENSORS.getToken(), sensorName);
		String query = arguments.get("query");
		for (ProbingObjectParameterDefinitionDTO parameter : ((SelfDescribing) sensor)
				.getDefinition("en", 1L, arguments.get("host"), true).getParameters()) {
			System.out.println("parameter " + parameter.getName() + " (" + parameter.getType()
					+ (parameter.isRequired() ? ", required" : "") + "), default " + parameter.getDefaultValue());
			if (query == null && "query".equals(parameter.getName())) {
				query = parameter.getDefaultValue();
			}
		}
		Map<String, Object> params = new HashMap<String, Object>(connection);
		params.put("query", query);
		try {
			Float time = ((SensorProbingModule) sensor).probe(new DeviceDTO(), 1L, params, 5000, false, true);
			System.out.println(sensorName + ": " + Math.round(time) + " ms");
		} catch (VxGeneralException e) {
			System.out.println(sensorName + ": " + e.getMessage());
		}

		System.out.println("== counter templates");
		for (CounterTemplateDTO template : app.getDeviceCounterTemplatesV2()) {
			CounterProbingModule counter = (CounterProbingModule) app.counterManager
					.get(CounterCategoryEnum.APPLICATION_COUNTERS.getToken(), template.getType());
			params = new HashMap<String, Object>(connection);
			params.putAll(template.getParams());
			try {
				Float value = counter.probe(new DeviceDTO(), 1L, params, 5000, false, true);
				System.out.println(template.getName() + " = " + value + " " + template.getUnit());
			} catch (VxGeneralException e) {
				System.out.println(template.getName() + ": " + e.getMessage());
			}
		}
	}
}
