/*
 * A Paint that can be stored with Java serialization. writeObject copies the current color and
 * text size into the fields and also writes them explicitly, and readObject reads them back and
 * reapplies them to the Paint.
 */
package photo.text.ui;

import android.graphics.Paint;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

// Only the color and text size survive serialization; anti-aliasing is always restored
public class SerializablePaint extends Paint implements Serializable {
    public int color;
    public float textSize;

    /**
     * Deserialization runs Paint's no-arg constructor instead of this one, which is why readObject
     * sets anti-aliasing again.
     */
    public SerializablePaint() {
        setAntiAlias(true);
    }

    private void readObject(ObjectInputStream objectInputStream) throws Exception, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        // The explicit values override the field values restored by defaultReadObject, which were
        // written before writeObject refreshed the fields.
        this.color = objectInputStream.readInt();
        this.textSize = objectInputStream.readFloat();
        setColor(color);
        setTextSize(textSize);
        setAntiAlias(true);
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
        // The fields are refreshed only here, so between serializations they may not match the
        // Paint's actual color and size.
        this.color = getColor();
        this.textSize = getTextSize();
        objectOutputStream.writeInt(this.color);
        objectOutputStream.writeFloat(this.textSize);
    }
}
