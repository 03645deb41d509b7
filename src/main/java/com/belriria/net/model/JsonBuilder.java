package com.belriria.net.model;

/**
 * Base for request bodies. The JSON object is built as setters are called, so keys appear in call
 * order, and repeated calls repeat the key.
 */
public class JsonBuilder {
	private StringBuilder builder = null;
	
	JsonBuilder() {
		builder = new StringBuilder();
		builder.append("{");
	}
	
	protected void putInt(String key, int value) {
		// anything beyond the opening brace needs a separator
		if (builder.length() > 1) {
			builder.append(",");
		}
		
		// Integers are written unquoted. After the constructor the buffer holds "{", so
		// putInt("a", 5) gives {"a":5.
		builder.append("\"" + key + "\":" + value);
	}
	
	protected void putString(String key, String value) {
		if (builder.length() > 1) {
			builder.append(",");
		}
		
		// A null value is written as the quoted text "null".
		builder.append("\"" + key + "\":\"" + escape(value) + "\"");
	}
	
	// keeps quotes, backslashes and line breaks from breaking out of the JSON string
	private static String escape(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r");
	}
	
	/**
	 * Adds the closing brace on every call. Call it once, and add nothing afterwards.
	 */
	public String toJson() {
		builder.append("}");
		return builder.toString();
	}
}
