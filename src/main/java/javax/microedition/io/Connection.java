package javax.microedition.io;

import java.io.IOException;

/** MIDP Generic Connection Framework: the base of every connection. */
public interface Connection {
	/**
	 * Implementations may leave the connection to streams already opened, as Connector.Http does.
	 */
	void close() throws IOException;
}
