/*
 * Mutable int x,y position with equality on both fields, a copy constructor and clone that build
 * new instances, and text such as [3,4].
 */
package com.lorrator.math;

public class Point
{
	public int x;
	public int y;
	
	
	public Point()
	{
		
	}
	
	public Point(int x, int y)
	{
		this.x=x;
		this.y=y;
	}
	
	public Point(Point pos)
	{
		this.x=pos.x;
		this.y=pos.y;
	}
	
	public Point clone()
	{
		return new Point(x, y);
	}
	
	public boolean equals(Object p)
	{
		return (( p != null )&&
				(((Point)p).x==x)&&
				(((Point)p).y==y));
	}
	
	public boolean equals(Point p)
	{
		return (( p != null )&&
				(p.x==x)&&
				(p.y==y));
	}
	
	public String toString()
	{
		String ret = "["+x+","+y+"]";
		return ret;
	}
}
