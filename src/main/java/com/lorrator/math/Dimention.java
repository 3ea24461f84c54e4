/*
 * Mutable pair of int width and height, with equality on both fields, a clone that builds a new
 * instance, and text such as [640,480].
 */
package com.lorrator.math;

public class Dimention
{
	public int width;
	public int height;
	
	
	public Dimention()
	{
		
	}
	
	public Dimention(int width, int height)
	{
		this.width=width;
		this.height=height;
	}
	
	public Dimention clone()
	{
		return new Dimention(width, height);
	}
	
	public boolean equals(Object p)
	{
		return (( p != null )&&
				(((Dimention)p).width==width)&&
				(((Dimention)p).height==height));
	}
	
	public boolean equals(Dimention p)
	{
		return (( p != null )&&
				(p.width==width)&&
				(p.height==height));
	}
	
	public String toString()
	{
		String ret = "["+ width+","+height+"]";
		return ret;
	}
}
