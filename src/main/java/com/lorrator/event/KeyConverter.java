/*
 * Translates libgdx Input.Keys codes into the framework's own compact key numbers, returning -1
 * for any key not listed. Letters A to Z map to 0 to 25. Digits 0 to 9 map to 26 to 35, whether
 * typed on the top row or the numeric keypad. Nine control keys fill 36 to 44.
 */
package com.lorrator.event;

import com.badlogic.gdx.Input;

/**
 * Convertit les codes de touche libgdx en codes de touche du framework (-1 si inconnu)
 * 
 */
public class KeyConverter
{
	public KeyConverter()
	{
	}
	
	/**
	 * Both codes of a digit fall through to one value, so callers cannot tell the top row from the
	 * keypad; for example NUMPAD_7 and NUM_7 both return 33, which is 26 plus the digit.
	 */
	public int convertKey(int key)
	{
		int ret = -1;
		
		switch (key)
        {
	        case Input.Keys.NUM_0:
	        case Input.Keys.NUMPAD_0:
	        	ret = 26;
	        	break;
	        case Input.Keys.NUMPAD_4:
	        case Input.Keys.NUM_4:
	        	ret = 30;
	        	break;
	        case Input.Keys.NUMPAD_5:
	        case Input.Keys.NUM_5:
	        	ret = 31;
	        	break;
	        case Input.Keys.NUMPAD_6:
	        case Input.Keys.NUM_6:
	        	ret = 32;
	        	break;
	        case Input.Keys.NUMPAD_7:
	        case Input.Keys.NUM_7:
	        	ret = 33;
	        	break;
	        case Input.Keys.NUMPAD_8:
	        case Input.Keys.NUM_8:
	        	ret = 34;
	        	break;
	        case Input.Keys.NUMPAD_9:
	        case Input.Keys.NUM_9:
	        	ret = 35;
	        	break;
	        case Input.Keys.NUMPAD_1:
	        case Input.Keys.NUM_1:
	        	ret = 27;
	        	break;
	        case Input.Keys.NUMPAD_2:
	        case Input.Keys.NUM_2:
	        	ret = 28;
	        	break;
	        case Input.Keys.NUMPAD_3:
	        case Input.Keys.NUM_3:
	        	ret = 29;
	        	break;
		        
	        // The arrows are not in listing order (UP 39, DOWN 40, RIGHT 41, LEFT 42), so check
	        // the numbers rather than the case order when changing them.
	        case Input.Keys.LEFT:
	        	ret = 42;
	        	break;
	        case Input.Keys.RIGHT:
	        	ret = 41;
	        	break;
	        case Input.Keys.UP:
	        	ret = 39;
	        	break;
	        case Input.Keys.DOWN:
	        	ret = 40;
	        	break;

	        // ENTER, DEL (libgdx's backspace key), F1, TAB and SPACE share the range 36 to 44 with
	        // the arrows, above the letters and digits.
	        case Input.Keys.ENTER:
	        	ret = 36;
	        	break;
	        case Input.Keys.DEL:
	        	ret = 37;
	        	break;
	        case Input.Keys.F1:
	        	ret = 38;
	        	break;
	        case Input.Keys.TAB:
	        	ret = 44;
	        	break;
	        case Input.Keys.SPACE:
	        	ret = 43;
	        	break;
		        
		    // Letters count up from 0 in alphabetical order, so K, the eleventh letter, gives 10.
		    case Input.Keys.A:
		        ret = 0;
		        break;
		    case Input.Keys.B:
		        ret = 1;
		        break;
		    case Input.Keys.C:
		        ret = 2;
		        break;
		    case Input.Keys.D:
		        ret = 3;
		        break;
		    case Input.Keys.E:
		        ret = 4;
		        break;
		    case Input.Keys.F:
		        ret = 5;
		        break;
		    case Input.Keys.G:
		        ret = 6;
		        break;
		    case Input.Keys.H:
		        ret = 7;
		        break;
		    case Input.Keys.I:
		        ret = 8;
		        break;
		    case Input.Keys.J:
		        ret = 9;
		        break;
		    case Input.Keys.K:
		        ret = 10;
		        break;
		    case Input.Keys.L:
		        ret = 11;
		        break;
		    case Input.Keys.M:
		        ret = 12;
		        break;
		    case Input.Keys.N:
		        ret = 13;
		        break;
		    case Input.Keys.O:
		        ret = 14;
		        break;
		    case Input.Keys.P:
		        ret = 15;
		        break;
		    case Input.Keys.Q:
		        ret = 16;
		        break;
		    case Input.Keys.R:
		        ret = 17;
		        break;
		    case Input.Keys.S:
		        ret = 18;
		        break;
		    case Input.Keys.T:
		        ret = 19;
		        break;
		    case Input.Keys.U:
		        ret = 20;
		        break;
		    case Input.Keys.V:
		        ret = 21;
		        break;
		    case Input.Keys.W:
		        ret = 22;
		        break;
		    case Input.Keys.X:
		        ret = 23;
		        break;
		    case Input.Keys.Y:
		        ret = 24;
		        break;
	        case Input.Keys.Z:
		        ret = 25;
		        break;
       }
		// ret keeps its -1 when no case matched, for example for any function key other than F1 or
		// for a modifier key.
		return ret;
	}
}
