package com.welnotro.novax.model;

import java.util.Vector;

/**
 * Items live in line, not in the inherited Vector storage. enqueue and dequeue copy line.size()
 * into elementCount so size() stays in step.
 */
public class Queue extends Vector<Object> {
	private static final long serialVersionUID = 1L;
	Vector<byte[]> line;
	
    public Queue ( ) { 
	     super();
	     line = new Vector<byte[]>();
    } 
     
    @Override
    public boolean isEmpty() {
        return line.isEmpty();
    }
     
    public void enqueue(byte[] customer) {
        line.addElement(customer);
        this.elementCount = line.size();
    }
    //method to dequeue the element at the beginning of the queue, or to return null if the
    //queue is empty
    public byte[] dequeue() {
        byte[] result = null;
        if (line.size() > 0) {
        	result = line.get(0);
            line.removeElementAt(0);
            this.elementCount = line.size();
        }
        return result;
    }
    @Override
    public int size() {
        return this.elementCount;
    }


}
