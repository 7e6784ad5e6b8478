/*
 * A Matrix that can be stored with Java serialization. writeObject appends the matrix's nine
 * values after the default fields, and readObject reads them back in the same order and loads them
 * with setValues. The two methods must stay in step.
 */
package photo.text.ui;

import android.graphics.Matrix;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

// Matrix itself is not serializable, so its nine values are written and read explicitly
public class SerializableMatrix extends Matrix implements Serializable {
    public SerializableMatrix() {
    }

    /**
     * Deserialization runs Matrix's no-arg constructor rather than this class's, which starts from
     * the identity matrix; setValues then replaces it with the saved values.
     */
    private void readObject(ObjectInputStream objectInputStream) throws Exception, ClassNotFoundException {
        objectInputStream.defaultReadObject();
        float[] readObject = (float[]) objectInputStream.readObject();
        setValues(readObject);
    }

    private void writeObject(ObjectOutputStream objectOutputStream) throws IOException {
        objectOutputStream.defaultWriteObject();
        float[] values = new float[9];
        getValues(values);
        objectOutputStream.writeObject(values);
    }
}
