/*
 * Singly linked node that holds a value and its successor. Each constructor also increments a
 * static counter and takes its value as the node ID, so IDs start at 1 and rise with each node
 * created. List.removeNode compares these IDs to find the node to unlink.
 */
package com.lorrator.utils;

public class ListNode {
	
	/**
	 * If link to another node
	 */
	private ListNode	next;
	/**
	 * Node content
	 */
	private Object		value;
	private int nodeID = 0;
	private static int nodeIDCounter = 0;

	public ListNode() {
		nodeIDCounter++;
		this.nodeID = nodeIDCounter;
	}

	public ListNode(Object value) {
		this.value = value;
		nodeIDCounter++;
		this.nodeID = nodeIDCounter;
	}

	public ListNode(Object value, ListNode next) {
		this.value = value;
		this.next = next;
		nodeIDCounter++;
		this.nodeID = nodeIDCounter;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
	
	public int getNodeID() {
		return nodeID;
	}

	
	/**
	 * Is there a next node
	 * @return
	 */
	public boolean hasNext() {
		return next != null;
	}
	
	public ListNode getNext() {
		return next;
	}

	public void setNext(ListNode next) {
		this.next = next;
	}
	
	public String toString() {
		String toReturn = "Node ( "+getNodeID()+" ) content : " + value;
		
		return toReturn;
	}

}
