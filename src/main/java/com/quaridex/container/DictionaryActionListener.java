package com.quaridex.container;

import com.quaridex.container.catalog.DictionaryInfo;

/**
 * Получает события от элементов каталога продуктов.
 */
public interface DictionaryActionListener {
	/**
	 * Нажатие на продукт.
	 * @param item ссылка на продукт
	 */
	void onItemTapped(final DictionaryInfo item);

	/**
	 * Изменение состояния загрузки продукта.
	 * @param item ссылка на продукт
	 * @param status текущий статус
	 */
	void onStatusChanged(final DictionaryInfo item,
                         final AvailabilityStatus status);
}
