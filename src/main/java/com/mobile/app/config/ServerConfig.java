/*
 * Static settings read each time a URL is built, so a change applies to the next request; the
 * tests point baseUrl at their local server.
 */
package com.mobile.app.config;

/**
 * Where the ad server is. Both are settings: baseUrl ends in "/" and is taken from the system
 * property ge.baseUrl when given; urlSuffix is set by GEInstance.initialize.
 */
public class ServerConfig {
	public static String baseUrl = System.getProperty("ge.baseUrl", "http://localhost:8080/");
	/**
	 * Empty until initialize; it then starts with & so it can be appended straight after other
	 * query parameters.
	 */
	public static String urlSuffix = "";
}
