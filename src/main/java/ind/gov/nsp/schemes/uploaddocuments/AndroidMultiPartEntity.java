/*
 * Wraps the stream the multipart body is written to, so every write also passes the running byte
 * total to the listener, on the thread that calls writeTo.
 */
package ind.gov.nsp.schemes.uploaddocuments;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** A multipart entity that reports to its listener how many bytes it has written so far. */
@SuppressWarnings("deprecation")
public class AndroidMultiPartEntity extends MultipartEntity {

	public interface ProgressListener {
		void transferred(long num);
	}

	private final ProgressListener listener;

	public AndroidMultiPartEntity(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// The total lives in this wrapper, so each writeTo call starts again at zero; the listener
		// gets the sum so far, not the size of each write.
		super.writeTo(new FilterOutputStream(outstream) {
			private long transferred = 0;

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
				transferred += len;
				listener.transferred(transferred);
			}

			@Override
			public void write(int b) throws IOException {
				out.write(b);
				transferred++;
				listener.transferred(transferred);
			}
		});
	}
}
