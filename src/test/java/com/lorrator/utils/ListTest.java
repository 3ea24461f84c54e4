/*
 * Checks that insertAfter appends to this project's List and that insertAt(i, v) places v at index
 * i, shifting later values back.
 */
package com.lorrator.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ListTest
{
	@Test
	void insertAtPutsTheValueAtThatIndex()
	{
		List list = new List();
		list.insertAfter("a");
		list.insertAfter("c");
		list.insertAt(1, "b");
		list.insertAt(0, "x");

		assertEquals(4, list.getSize());
		assertEquals("x", list.get(0));
		assertEquals("a", list.get(1));
		assertEquals("b", list.get(2));
		assertEquals("c", list.get(3));
	}
}
