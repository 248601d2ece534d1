// Stand-in for the network-management core's Plugin base class: the core can't be had here.
package com.brireria.eNetworkManagementSystem.module;

import java.io.Serializable;

public class Plugin implements Serializable {
	private static final long serialVersionUID = 1L;

	private String pluginName;
	private ICoreModule coreReference;

	protected ModuleManager sensorManager = new ModuleManager();
	protected ModuleManager counterManager = new ModuleManager();

	public Plugin() {
	}

	public Plugin(String name, String description, String swf, String localeSwf, String icon, String smallIcon, ICoreModule coreReference) {
		this.pluginName = name;
		this.coreReference = coreReference;
	}

	public String getPluginName() {
		return pluginName;
	}

	public ICoreModule getCoreReference() {
		return coreReference;
	}
}
