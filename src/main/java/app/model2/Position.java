/*
 * A mutable pair of integer coordinates, reachable through public fields or through the getters
 * and setters.
 */
package app.model2;

import java.util.Observable;

import app.billing2.StringDecoder;

public class Position extends Observable
{

    public int x;

    public int y;

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    /**
     * The setters only assign the field. No Observable change flag is set and no observer is
     * notified.
     */
    public void setX(int x)
    {
        this.x = x;
    }

    public void setY(int y)
    {
        this.y = y;
    }

    @Override
    public String toString()
    {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + x + StringDecoder.decode(new byte[]{}, new byte[]{}) + y + '}';
    }
}
