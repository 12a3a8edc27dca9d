/*
 * Stores a city or group as one int: group ids get 100000 added (group 7 becomes 100007), and
 * getId strips it again. The "encodedId name" form from toString is what the city cache writes.
 */
package ru.pelraro.mailnews.cities;

public final class City2 {

	/** City or group; group ids are stored offset by 100000. */
	public City2(String name, int id, boolean group) {
		this.name = name;
		this.encodedId = group ? id + 100000 : id;
	}

	public boolean isGroup() {
		return encodedId >= 100000;
	}
	
	public int getId() {
		return encodedId >= 100000 ? encodedId - 100000 : encodedId;
	}
	
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(encodedId).append(' ').append(name);
		return sb.toString();
	}

	int encodedId;
	public String name;
}
