package com.lorrator.event;

import com.lorrator.component.ui.AbstractUI;
import com.lorrator.component.ui.field.TextField;
import com.lorrator.utils.Trace;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class gerant les evenements pour chaque GComponent
 * 
 */
public class UIHandler
{
	/**
	 * Order matters: tick() tests components in registration order, and focusNext() walks this
	 * order.
	 */
	private ArrayList<AbstractUI> abstractUIList = new ArrayList<AbstractUI>();

	private static UIHandler instance;

	private boolean pause;

	// Private constructor prevent instantiation from other classes
	private UIHandler()
	{
	}

	/**
	 * Singleton pattern
	 */
	public static UIHandler getInstance()
	{
		if (instance == null)
		{
			instance = new UIHandler();
			instance.pause = false;
		}
		return instance;
	}

	public static void register(AbstractUI bouton)
	{
		// Skips duplicates, so a component registered twice is still ticked once per frame.
		if (!getInstance().abstractUIList.contains(bouton))
		{
			getInstance().abstractUIList.add(bouton);
		}
	}

	public static void unregister(AbstractUI bouton)
	{
		getInstance().abstractUIList.remove(bouton);
	}

	/*
	 * Routine appelée à chaque tour du client. Cette routine permet de gérer les evenement qui se sont passé (clique sur
	 * un bouton, saisie d'un champs...). Retourne l'ID du premier composant declenche, -1 sinon.
	 */
	public static int tick(Event event)
	{
		int ret = -1;
		// While paused no component is ticked and the result is always -1.
		if (!getInstance().pause)
		{
			// Stops at the first component whose tick returns 1, so components later in the list
			// do not see this event.
			Iterator<AbstractUI> iterator = getInstance().abstractUIList.iterator();
			AbstractUI ui;
			while (iterator.hasNext())
			{
				ui = iterator.next();
				if (ui.tick(event) == 1)
				{
					ret = ui.getID();
					break;
				}
			}
		}
		return ret;
	}

	public static void unRegisterAll()
	{
		getInstance().abstractUIList.clear();
	}

	public static void pauseAll()
	{
		getInstance().pause = true;
	}

	public static void resumeAll()
	{
		getInstance().pause = false;
	}

	public static void focusNext(TextField textFieldTo)
	{
		Trace.debug("focus next");
		int pos = getInstance().abstractUIList.indexOf(textFieldTo);
		int i = 0;
		// A field that is not registered gets no focus change.
		if(pos != -1)
		{
    	    // Walks on from the current field, wrapping to index 0, and stops at the first
    	    // TextField, which alone receives the synthetic press.
    	    while(i < getInstance().abstractUIList.size())
    	    {
    	        pos++;
    	        if(pos >= getInstance().abstractUIList.size())
    	        {
    	            pos = 0;
    	        }
    	        AbstractUI ui = getInstance().abstractUIList.get(pos);
    	        if(ui instanceof TextField && !textFieldTo.equals(ui))
    	        {
    	            // A synthetic press at the target's centre: for example, x=10 and width=40
    	            // give 30. The current field sees a press outside itself, and the target sees
    	            // a press inside itself.
    	            Event event = new Event();
    	            event.pointerPressed = true;
    	            event.pointerPressedPosX = ui.x + ui.getWidth()/2;
    	            event.pointerPressedPosY = ui.y + ui.getHeight()/2;
    	            
    	            textFieldTo.tick(event);
	                ui.tick(event);
	                break;
    	        }
                i++;
    	    }
    	}
    }
}
