/*
 * JAXB maps the XML root onto three sections, each a list of name and value entries: float values,
 * string values, and control keys that bind a name to an integer key code. With field access, JAXB
 * reads and writes the fields directly, and propOrder fixes the order of the child elements. Each
 * section's list getter creates an empty list on first call, so callers add entries to the
 * returned list rather than through a setter.
 */
package de.welvelia.gdw2.sotf.settings;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding of the <settings> root element: named float values, named strings and the key
 * bindings. An absent section reads as null, as in Config.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "floatValues", "stringValues", "controlKeys" })
@XmlRootElement(name = "settings")
public class Settings {

	@XmlElement(required = true)
	protected Settings.FloatValues floatValues;
	@XmlElement(required = true)
	protected Settings.StringValues stringValues;
	@XmlElement(required = true)
	protected Settings.ControlKeys controlKeys;

	public Settings.FloatValues getFloatValues() {
		return floatValues;
	}

	public void setFloatValues(Settings.FloatValues value) {
		this.floatValues = value;
	}

	public Settings.StringValues getStringValues() {
		return stringValues;
	}

	public void setStringValues(Settings.StringValues value) {
		this.stringValues = value;
	}

	public Settings.ControlKeys getControlKeys() {
		return controlKeys;
	}

	public void setControlKeys(Settings.ControlKeys value) {
		this.controlKeys = value;
	}

	// Holds the repeated <key> elements; the list is created on first call and edited directly.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "key" })
	public static class ControlKeys {

		// Each key element becomes one entry, in document order.
		@XmlElement(required = true)
		protected List<Settings.ControlKeys.Key> key;

		public List<Settings.ControlKeys.Key> getKey() {
			if (key == null) {
				key = new ArrayList<Settings.ControlKeys.Key>();
			}
			return this.key;
		}

		// An action name and its key code.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Key {

			@XmlAttribute(name = "name")
			protected String name;
			/**
			 * This is a wrapper type, so an entry without a value attribute gives null, and
			 * unboxing that to int throws NullPointerException.
			 */
			@XmlAttribute(name = "value")
			protected Integer value;

			public String getName() {
				return name;
			}

			public void setName(String value) {
				this.name = value;
			}

			public Integer getValue() {
				return value;
			}

			public void setValue(Integer value) {
				this.value = value;
			}

		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class FloatValues {

		// Holds the repeated value children of the section element; the element name is taken from
		// the field name.
		@XmlElement(required = true)
		protected List<Settings.FloatValues.Value> value;

		public List<Settings.FloatValues.Value> getValue() {
			if (value == null) {
				value = new ArrayList<Settings.FloatValues.Value>();
			}
			return this.value;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Value {

			@XmlAttribute(name = "name")
			protected String name;
			/**
			 * Parsed from the attribute text as a float; if the attribute is absent, this is null.
			 */
			@XmlAttribute(name = "value")
			protected Float value;

			public String getName() {
				return name;
			}

			public void setName(String value) {
				this.name = value;
			}

			public Float getValue() {
				return value;
			}

			public void setValue(Float value) {
				this.value = value;
			}

		}

	}

	// Same shape as FloatValues, but each value is kept as its raw attribute text.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class StringValues {

		@XmlElement(required = true)
		protected List<Settings.StringValues.Value> value;

		public List<Settings.StringValues.Value> getValue() {
			if (value == null) {
				value = new ArrayList<Settings.StringValues.Value>();
			}
			return this.value;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Value {

			@XmlAttribute(name = "name")
			protected String name;
			@XmlAttribute(name = "value")
			protected String value;

			public String getName() {
				return name;
			}

			public void setName(String value) {
				this.name = value;
			}

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}

		}

	}
}
