/*
 * Static integer geometry and randomness helpers. setTrajectory and tickTrajectory share the
 * public static posAnim fields: setTrajectory prepares a Bresenham line walk and returns its tick
 * count, then each tickTrajectory moves posAnim one step, so only one trajectory runs at a time.
 * getBezierCubique evaluates a cubic curve that drawBezierCubique samples into line segments.
 * random advances a private seed set by setSeed, and the ranged overloads scale its output into a
 * span.
 */
package com.lorrator.math;

import com.lorrator.canvas.GameCanvas;
import com.lorrator.graphic.GraphicalContext2d;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Maths {

	public final static int MAX_INTEGER = Integer.MAX_VALUE;
	private static long randomSeed;
	
	public static Point posAnim;
	public static Point posAnimDelta;
	public static Point posAnimInc;
	public static int posAnimeCumul;

	public static final int SIZE_INT = 4;

	/**
	 * Copies the start into posAnim, splits the vector into per-axis steps of size speed and
	 * absolute deltas, and starts the error accumulator at half the larger delta. Returns the
	 * larger delta divided by speed, the number of ticks needed. Example: (0,0) to (10,4) at speed
	 * 2 gives deltas (10,4), steps (2,2), accumulator 5 and 5 ticks.
	 */
	public static int setTrajectory(Point depard, Point fin,int speed) {
		posAnim = depard.clone();
		// Bresenham
		
		posAnimDelta = new Point( fin.x-depard.x,  fin.y-depard.y);
		posAnimInc = new Point(  posAnimDelta.x>0?speed:-speed ,  posAnimDelta.y>0?speed:-speed );
		posAnimDelta = new Point( abs( posAnimDelta.x), abs(posAnimDelta.y));
		int i=0; 
		
		if( posAnimDelta.x > posAnimDelta.y )
		{
			posAnimeCumul = posAnimDelta.x / 2;
			i = posAnimDelta.x/speed;
		}
		else
		{
			posAnimeCumul = posAnimDelta.y / 2;
			i = posAnimDelta.y/speed;
		}
		
		return i;

	}
	
	/**
	 * Moves along the larger-delta axis on every tick and adds the smaller delta to the
	 * accumulator, stepping the other axis when it reaches the larger delta. Tracing the example:
	 * accumulator 9, then 13 becomes 3 with y=2, then 7, then 11 becomes 1 with y=4, then 5,
	 * ending at (10,4).
	 */
	public static void tickTrajectory() {
		if( posAnimDelta.x > posAnimDelta.y ) {
			
			// Bresenham
			posAnim.x = posAnim.x+posAnimInc.x;
			posAnimeCumul = posAnimeCumul + posAnimDelta.y;
			if( posAnimeCumul >= posAnimDelta.x ) {
				posAnimeCumul = posAnimeCumul - posAnimDelta.x;
				posAnim.y = posAnim.y+posAnimInc.y;
			}
		}
		else
		{
			// Bresenham
			posAnim.y = posAnim.y+posAnimInc.y;
			posAnimeCumul = posAnimeCumul + posAnimDelta.x;
			if( posAnimeCumul >= posAnimDelta.y )
			{
				posAnimeCumul = posAnimeCumul - posAnimDelta.y;
				posAnim.x = posAnim.x+posAnimInc.x;
			}
		}	
	}
	
	/**
	 * Evaluates the cubic Bernstein form at t, meant for 0 to 1, truncating each coordinate to
	 * int; t=0 yields depard and t=1 yields fin.
	 */
	public static Point getBezierCubique(Point depard, Point fin, Point anchor1, Point anchor2, float t)
	{
		int retX = (int) ( (depard.x)*(1-t)*(1-t)*(1-t) +
					(anchor1.x)*3*t*(1-t)*(1-t) +
					(anchor2.x)*3*t*t*(1-t) +
					(fin.x)*t*t*t );
		
		int retY = (int) ( (depard.y)*(1-t)*(1-t)*(1-t) +
				(anchor1.y)*3*t*(1-t)*(1-t) +
				(anchor2.y)*3*t*t*(1-t) +
				(fin.y)*t*t*t );
		
		return new Point(retX, retY);
	}
	
	/**
	 * The batch of g must already be begun: it is ended so the ShapeRenderer can draw magenta
	 * lines under a y-down camera sized to GameCanvas, then begun again. A camera and renderer are
	 * created and disposed on every call.
	 */
	public static void drawBezierCubique(Point depard, Point fin, Point anchor1, Point anchor2, GraphicalContext2d g) {

		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho(true, GameCanvas.width, GameCanvas.height);
		// end batch to draw all points
		g.getBatch().end();
		ShapeRenderer shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

		shapeRenderer.setColor(1, 0, 1, 1);
		
		Point oldPoint=getBezierCubique(depard, fin, anchor1, anchor2, 0);
		// Samples t in 0.05 steps below 1, then the last segment joins fin.
		for(float i=0.05f;i<1;i+=0.05f) {
			Point newPoint=getBezierCubique(depard, fin, anchor1, anchor2, i);
			
			shapeRenderer.line(oldPoint.x, oldPoint.y, newPoint.x, newPoint.y);
			oldPoint = newPoint;
		}
		shapeRenderer.line(oldPoint.x, oldPoint.y, fin.x, fin.y);

		shapeRenderer.flush();
        shapeRenderer.end();
        shapeRenderer.dispose();
		// restart batch for other draw
		g.getBatch().begin();
	}
	
	public static int distance(int val1, int val2)
	{
		if (val1 > val2)
		{
			return (val1-val2);
		}
		return val2-val1;
	}
	
	/**
	 * Returns the squared Euclidean distance; no square root is taken.
	 */
	public static float distanceInCube(Point pos1, Point pos2) {
		return (pos1.x - pos2.x) * (pos1.x - pos2.x) + (pos1.y - pos2.y)	* (pos1.y - pos2.y);
	}
	
	public static int abs(int val) {
		if (val < 0) {
			return val*-1;
		} else {
			return val;
		}
	}
	
	public static int max(int a, int b)
	{
		if (a <= b)
		{
			return b;
		}
		return a;
	}
	public static int min(int a, int b)
	{
		if (a >= b)
		{
			return b;
		}
		return a;
	}
	
	/**
	 * Both bounds are inclusive, so points on an edge count as inside.
	 */
	public static boolean isInBox(int xToCheck, int yToCheck, int xBox, int yBox, int widthBox, int heightBox)
	{
		return ((xToCheck >= xBox)&&(xToCheck <= xBox+widthBox)&&
				(yToCheck >= yBox)&&(yToCheck <= yBox+heightBox));
		
	}

	/**
	 * Boxes that only touch along an edge count as colliding.
	 */
	public static boolean isBoxColision(int xA,int yA, int widthA, int heightA,int xB,int yB, int widthB, int heightB)
	{
		return (((xA+widthA)>=(xB))&&
		((yA+heightA)>=(yB))&&
		((xB+widthB)>=(xA))&&
		((yB+heightB)>=(yA)));
	}
	
	public static void setSeed(long seed) {
		randomSeed = seed;
	}
	
	/**
	 * Linear congruential step modulo 2^48 (2L << 47); the result keeps seed bits 16 to 46, a
	 * 31-bit non-negative value.
	 */
	public static int random() {
		long m=2L << 47;
		long a=0x5DEECE66DL;
		long c=0xBL;
		
		randomSeed = (randomSeed * a + c) % m;
		
		return (int)((randomSeed & (((long)Integer.MAX_VALUE)<<16)) >> 16);
	}
	
	public static int random(int min /*inclus*/ , int max /*exclus*/) {
		// Scales the 31-bit value by the span over Integer.MAX_VALUE, with the product in long so
		// it cannot overflow int. Example: random(0,100) with a value of MAX_VALUE/2 gives 49.
		return (int)(((long)abs(random())*distance(min,max))/Integer.MAX_VALUE)+min;
	}

	/**
	 * The span is taken positive whichever bound is larger, but min is still the offset added.
	 */
	public static long random(long min /*inclus*/ , long max /*exclus*/) {
		long dist;
		if(min>max)
		{
			dist= min-max;
		}
		else
		{
			dist = max-min;
		}
		return (abs(random())*dist)/Integer.MAX_VALUE+min;
		
	}
	
}
