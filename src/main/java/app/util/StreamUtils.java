/*
 * Reads whole streams or content URIs into byte arrays, and builds byte arrays through a
 * caller-supplied DataWriter callback. readUri feeds readAll, which feeds readStream. On failure
 * they print the stack trace and return null (reads) or an empty array (writeBytes) instead of
 * throwing.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils
{
	/**
	 * Callback that fills the DataOutputStream supplied by writeBytes; any exception it throws
	 * makes writeBytes return an empty array.
	 */
	public interface DataWriter
	{
		public void write(DataOutputStream dos) throws IOException;
	}

	public static final void closeQuietly(Closeable closeable)
	{
		try
		{
			if (closeable != null)
				closeable.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static byte[] readAll(InputStream in)
	{
		return readStream(in, 2048);
	}

	/**
	 * Copies only the len bytes each read returns until read reports -1. Returns null when in is
	 * null or a read fails. The input is closed in every case, so callers cannot reuse it.
	 * bufferSize must be above zero: with an empty buffer, read returns 0 and the loop never ends.
	 */
	public static byte[] readStream(InputStream in, int bufferSize)
	{
		byte[] result = null;
		if (in == null)
		{
			return null;
		}
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] b = new byte[bufferSize];
		int len = -1;
		try
		{
			while ((len = in.read(b)) > -1)
			{
				buffer.write(b, 0, len);
			}
			result = buffer.toByteArray();
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			closeQuietly(in);
			closeQuietly(buffer);
		}
		return result;
	}

	public static byte[] readUri(Context context, Uri uri)
	{
		InputStream in = null;
		try
		{
			in = context.getContentResolver().openInputStream(uri);
			return readAll(in);
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			closeQuietly(in);
		}
		return null;
	}

	public static byte[] writeBytes(DataWriter dw)
	{
		if (dw == null)
			return new byte[0];

		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		try
		{
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			dw.write(dos);
			// Makes sure everything written through dos has reached baos before its contents are
			// copied.
			dos.flush();
			return baos.toByteArray();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		} finally
		{
			closeQuietly(baos);
		}

		return new byte[0];
	}
}
