/*
 * Keeps catalog items whose demo state equals flag, as used by DictionaryInfo.getItemsByFlag.
 */
package com.quaridex.container.catalog;

final class FlagFilter extends Filter<CatalogItem>
{
	final DictionaryInfo owner;
	final boolean flag;

	FlagFilter(DictionaryInfo owner, boolean flag)
	{
		this.owner = owner;
		this.flag = flag;
	}

	@Override
	public final boolean accepts(CatalogItem fi)
	{
		return fi.isDemo() == flag;
	}
}
