/*
 * Maps a header name to a list of values, kept in insertion order in a LinkedHashMap. Map-style
 * get and put work on whole lists, while add appends one value if absent and set replaces the list
 * with one value. When caseInsensitive is true, lookups, removal and puts go through findKey,
 * which matches an existing key ignoring case and reuses its stored spelling; otherwise keys must
 * match exactly.
 */
package com.lormebex.sdk.http;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class HeaderMap implements MultiValueMap {
	private boolean caseInsensitive;
	private Map headers = new LinkedHashMap();

	public final Object get(Object key) {
		return getList(key);
	}

	public final Object put(Object key, Object value) {
		// The value must be a List; anything else throws ClassCastException here.
		return putList(key, (List) value);
	}

	public final Object remove(Object key) {
		if (!this.caseInsensitive) {
			return this.headers.remove(key);
		}
		// With no match it falls back to the given key, which the map then does not find, so null
		// is returned.
		Object storedKey = findKey(key);
		if (storedKey == null) {
			storedKey = key;
		}
		return this.headers.remove(storedKey);
	}
    
	
    // Replaces all values of the key with the single given value.
    @Override
    public final void set(final Object key, final Object value) {
        final List list = new ArrayList();
        list.add(value);
        this.putList(key,list);
    }
	
	
	

	public final void clear() {
		this.headers.clear();
	}

	public final boolean containsKey(Object name) {
		boolean found;
		if (!this.caseInsensitive) {
			found = this.headers.containsKey(name);
		} else if (findKey(name) != null) {
			found = true;
		} else {
			found = false;
		}
		return found;
	}

	public final boolean containsValue(Object value) {
		// Compares against whole value lists, not single header values.
		return this.headers.containsValue(value);
	}

	public final Set entrySet() {
		return this.headers.entrySet();
	}

	private List getList(Object key) {
		List list;
		if (!this.caseInsensitive) {
			list = (List) this.headers.get(key);
		} else {
			Object storedKey = findKey(key);
			list = null;
			if (storedKey != null)
				list = (List) this.headers.get(storedKey);
		}
		return list;
	}

	/**
	 * Linear scan comparing toString forms, so a stored "Accept" matches a lookup of "accept";
	 * returns null when none match.
	 */
	private Object findKey(final Object key) {
		final Iterator iterator = headers.keySet().iterator();
		Object nextKey;
		while (iterator.hasNext()) {
			nextKey = iterator.next();
			if (nextKey.toString().equalsIgnoreCase(key.toString())) {
				return nextKey;
			}
		}
		return null;
	}

	public final boolean isEmpty() {
		return this.headers.isEmpty();
	}

	public final Set keySet() {
		Set keys;
		if (!this.caseInsensitive) {

			keys = this.headers.keySet();
		} else {
			// A sorted copy in which names differing only in case collapse to one; changes to it
			// do not reach the map.
			keys = new TreeSet(new CaseInsensitiveComparator());

			keys.addAll(this.headers.keySet());
		}
		return keys;
	}

	private List putList(Object key, List value) {
		Object realKey;
		if (!this.caseInsensitive) {
			realKey = key;
		} else {
			// Reuses the stored spelling when one matches, so "accept" overwrites the "Accept"
			// entry instead of adding a second key.
			realKey = findKey(key);
		}
		Object putKey;
		if (realKey != null) {
			putKey = realKey;
		} else {
			putKey = key;
		}
		return (List) this.headers.put(putKey, value);
	}

	public final void putAll(Map newHeaders) {
		if (!this.caseInsensitive) {
			this.headers.putAll(newHeaders);
		} else {
			Iterator iterator = newHeaders.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry entry = (Entry) iterator.next();
				putList(entry.getKey(), (List) entry.getValue());
			}
		}
	}

	public final int size() {
		return this.headers.size();
	}

	public final Collection values() {
		return this.headers.values();
	}

	public final int hashCode() {
		return this.headers.hashCode();
	}

	public final boolean equals(Object o) {
		return this.headers.equals(o);
	}

	public final String toString() {
		return this.headers.toString();
	}

	// Appends the value to the key's list unless it is already present.
	@Override
	public final void add(Object key, Object value) {
		boolean exists = false;

		List list = getList(key);
		if (list != null) {
			// Duplicates are dropped: adding "gzip" twice to Accept-Encoding leaves one value.
			exists = list.contains(value);
		}
		if (!exists) {
			List values = getList(key);

			if (values == null) {
				values = new ArrayList();
				// A new list is stored under the key exactly as given.
				this.headers.put(key, values);
			}
			values.add(value);
		}
	}

	private static final class CaseInsensitiveComparator implements Comparator {

		public final int compare(Object first, Object second) {
			return first.toString().compareToIgnoreCase(second.toString());
		}
	}
}
