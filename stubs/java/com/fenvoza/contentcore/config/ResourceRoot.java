// Stand-in for the host: the folder of the sites' resource files, a setting under ./data.
package com.fenvoza.contentcore.config;

public class ResourceRoot {
	public static String getValue() {
		return System.getProperty("host.root", "./data") + "/resource/";
	}
}
