/*
 * Keeps items whose code equals name and whose demo state equals flag; TextUtils.equals lets a
 * null name match only null codes.
 */
package com.quaridex.container.catalog;

import android.text.TextUtils;

final class NameAndFlagFilter extends Filter<CatalogItem>
{
	final DictionaryInfo owner;
	final String name;
	final boolean flag;

	NameAndFlagFilter(DictionaryInfo owner, String name, boolean flag)
	{
		this.owner = owner;
		this.name = name;
		this.flag = flag;
	}

	@Override
	public final boolean accepts(CatalogItem fi)
	{
		return TextUtils.equals(name, fi.getCode()) && fi.isDemo() == flag;
	}
}
