package com.lorrator.utils;

/**
 * Singly linked list with a cached size; every index access walks from the root.
 */
public class List {

	private ListNode _root;
	private int _number;

	public ListNode getRoot() {
		return _root;
	}

	public void setRoot(ListNode root) {
		this._root = root;
	}

	public int getSize() {
		return _number;
	}

	public boolean isEmpty() {
		return ((getSize() == 0) ? true : false);
	}

	/**
	 * Return the object stored at index.
	 * 
	 * @param index
	 * @return Object - if found, null if not found
	 */
	public Object get(int index) {
		Object o = null;
		if (this.isEmpty()) {
			Trace.trace(Trace.INFO ,"List.get() : The list is empty.");
		}
		else if (index < getSize() && index >= 0) {
			ListNode n = getRoot();
			for (int counter = 0; counter < index; counter++)
				n = n.getNext();
			o = n.getValue();
		} else
			Trace.trace(Trace.INFO ,"List.get() : The index to get is out of bound : "+index+".");
		return o;
	}

	/**
	 * Check if exist an elemet in list with the value pass in parameter
	 * 
	 * @param value
	 * @return Object Element with the value / null if don't exist
	 */
	public Object getWithValue(Object value) {
		Object o = null;
		if (this.isEmpty())
			Trace.trace(Trace.INFO ,"List.get() : The list is empty.");
		else {
			ListNode tmp = _root;
			if (!isEmpty())
				while (tmp != null) {
					// Stored values must not be null since equals is called on them.
					if (tmp.getValue().equals(value)) {
						return tmp.getValue();
					}
					tmp = tmp.getNext();
				}
		}
		return o;
	}

	/**
	 * Insert an Element after the last element in list
	 * 
	 * @param value
	 */
	public void insertAfter(Object value) {
		// Walks to the tail each time, so n appends cost quadratic time.
		ListNode tmp = new ListNode(value);
		ListNode previous = _root;
		if (isEmpty()) {
			this._root = tmp;
			_number++;
		} else {
			while (previous.hasNext()) {
				previous = previous.getNext();
			} // while
			previous.setNext(tmp);
			_number++;
		} // else
	}// insertAfter

	/**
	 * Insert an Element which will be the first element of list. If the list is
	 * ampty it insert like we call insertAfter
	 * 
	 * @param value
	 */
	public void insertBeginning(Object value) {
		ListNode tmp = new ListNode(value, _root);
		_root = tmp;
		_number++;
	}

	/**
	 * Insert an element at the index
	 * 
	 * @param index
	 * @param value
	 */
	public void insertAt(int index, Object value) {
		ListNode tmp = new ListNode(value);
		ListNode previous = _root;
		if (isEmpty()) {
			_root = tmp;
			_number++;
		} else if (index == 0) {
			insertBeginning(value);
		} else {
			int i = 0;
			// Walks to the node before index and inserts after it; past the end it appends.
			while (previous.hasNext() && i < index - 1) {
				previous = previous.getNext();
				i++;
			} // while
			if (previous.hasNext()) {
				tmp.setNext(previous.getNext());
			}
			previous.setNext(tmp);
			_number++;
		}// else
	}// void

	/**
	 * Remove the element which is at the index pass in parameter
	 * 
	 * @param index
	 */
	public void remove(int index) {
		ListNode tmp = _root;
		if (isEmpty())
			Trace.trace(Trace.INFO ,"List.remove() : The list is empty.");
		else if (index < getSize() && index >= 0) {
			if (index != 0) {
				// Stops on the node before the one to remove.
				for (int i = index; i > 1; i--) {
					if (tmp.getNext() == null)
						return; // path not found
					tmp = tmp.getNext();// stop one below the delete element to
										// change next link(2)
				}
				if (tmp.hasNext()) {
					// (2)
					tmp.setNext(tmp.getNext().getNext());
				}
				_number--;
			} else // delete root
			{
				_root = _root.getNext();
				_number--;
			}
		} else
			Trace.trace(Trace.INFO ,"List.get() : The index to get is out of bound : "+index+".");
	}// void

	/**
	 * Remove the element in parameter in list
	 * 
	 * @param node
	 */
	public void removeNode(ListNode node) {
		ListNode tmp = _root;
		ListNode previous = _root;
		if (isEmpty()) {
			Trace.trace(Trace.INFO ,"List.removeNode() : The list is empty.");
		} else {
			// Nodes are matched by id, not by reference or value.
			if (_root.getNodeID() == node.getNodeID()) {
				_root = _root.getNext();
				_number--;
			} else {
				while (tmp != null) {
					if (tmp.getNodeID() == node.getNodeID()) {
						break;
					}
					
					previous = tmp;
					tmp = tmp.getNext();
				}
				if (tmp == null || tmp.getNodeID() != node.getNodeID()) {
					Trace.trace(Trace.INFO ,"List.removeNode() : Node not found!");
				} else {
					// previous is the node before the match, so its next is the match.
					if(previous.hasNext()) {
						previous.setNext(previous.getNext().getNext());
					}
					_number--;
				}
			}
		}
	}

	public void removeValue(Object value) {
		ListNode tmp = _root;
		ListNode previous = _root;
		if (isEmpty())
			;
		else {
			// Only the first equal value is removed.
			if (_root.getValue().equals(value)) {
				_root = _root.getNext();
				_number--;
			} else {
				while (tmp != null) {
					if (tmp.getValue().equals(value)) {
						break;
					}
					previous = tmp;
					tmp = tmp.getNext();
				}
				if (tmp != null) {
					if(previous.hasNext()) {
						previous.setNext(previous.getNext().getNext());
					}
					_number--;
				}
			}
		}
	}

	public boolean hasValue(Object value) {
		ListNode tmp = _root;
		if (isEmpty())
			;
		else {
			while (tmp != null) {
				if (tmp.getValue().equals(value)) {
					return true;
				}
				tmp = tmp.getNext();
			}
		}
		return false;
	}

	public String toString() {
		String s = "size : " + _number + " [ ";
		ListNode tmp = _root;
		if (isEmpty()) {
			s += "empty";
		} else {
			while (tmp.getNext() != null) {
				s += tmp.getValue() + ", ";
				tmp = tmp.getNext();
			}
			s += tmp.getValue();
		}
		return s + " ]";
	}
}
