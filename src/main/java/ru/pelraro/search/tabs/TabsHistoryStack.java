/*
 * Keeps visited tab ids as a stack with the newest last, and saves or loads it through
 * preferences, storing each UUID as two longs plus a size count.
 */
package ru.pelraro.search.tabs;

import java.util.ArrayList;
import java.util.UUID;

import ru.pelraro.search.storage.SearchPrefs;
import ru.pelraro.search.util.DebugLog;

public class TabsHistoryStack extends ArrayList<UUID> {
	private static String key(String id, int index, UuidPart part) {
			// For prefix "tabsHistoryStack", index 0 and MOST this yields "tabsHistoryStack 0
			// MOST".
			return id + " " + index + " " + part;
	}

	public final void save(String id) {
		SearchPrefs settings = SearchPrefs.getInstance();
		settings.beginEdit();
		for (int i = 0; i < super.size(); i++) {
			settings.putLong(key(id, i, UuidPart.MOST), super.get(i).getMostSignificantBits());
			settings.putLong(key(id, i, UuidPart.LEAST), super.get(i).getLeastSignificantBits());
			DebugLog.log("SAVERESTORE", "saved to " + key(id, i, UuidPart.MOST) + " and " + key(id, i, UuidPart.LEAST) + "=" + super.get(i));
		}
		settings.putInt(id + "size", super.size());
		settings.commitEdit();
	}

	public final void restore(String id) {
		SearchPrefs settings = SearchPrefs.getInstance();
		// restore appends to whatever the list already holds.
		int size = settings.getInt(id + "size");
		for (int i = 0; i < size; i++) {
			Long id1 = settings.getLong(key(id, i, UuidPart.MOST));
			Long id2 = settings.getLong(key(id, i, UuidPart.LEAST));
			// An entry with either half zero is skipped.
			if (id1 != 0L && id2 != 0L) {
				super.add(new UUID(id1, id2));
				DebugLog.log("SAVERESTORE", "restored from " + key(id, i, UuidPart.MOST) + " and " + key(id, i, UuidPart.LEAST) + "=" + this
						.get(this.size() - 1));
			}
		}
	}

	/**
	 * Removes tab id from stack.
	 *
	 * @param id - ID of the tab.
	 */
	public final void removeTabId(UUID id) {
		// remove(Object) drops one occurrence per call, so this loops until none remain.
		while (super.remove(id)) {
		}
		for (int i = 0; i < size() - 1; i++) {
			// Equal neighbours left behind, e.g. A,B,A after removing B, collapse to a single A.
			while (i + 1 < size() && super.get(i).equals(super.get(i + 1))) {
				remove(i + 1);
			}
		}
	}

	/**
	 * @return the last element.
	 */
	public final UUID peekTabId() {
		// Null when the stack is empty.
		return super.size() > 0 ? super.get(super.size() - 1) : null;
	}
}
