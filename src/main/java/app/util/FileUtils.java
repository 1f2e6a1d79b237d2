/*
 * Reads and writes whole files or streams through blocking java.io calls. Read and write failures
 * turn into null, false or 0 instead of exceptions, except in readText. Every path closes its
 * stream through closeQuietly.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File read/write helpers.
 */
public class FileUtils
{
	/**
	 * Reads the whole stream as UTF-8 and closes it.
	 */
	public static String readText(InputStream in) throws IOException
	{
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// read returns -1 only at the end of the stream, so the loop copies every chunk,
			// including a short final one.
			while ((len = in.read(buffer)) > -1)
				out.write(buffer, 0, len);
			return out.toString("UTF-8");
		} finally
		{
			// Runs even when reading fails, so the caller's stream is always closed. The
			// IOException still propagates to the caller.
			closeQuietly(in);
		}
	}

	public static String readString(InputStream in) throws IOException
	{
		return readText(in);
	}

	/**
	 * The whole file, or null when it cannot be read.
	 */
	public static byte[] readBytes(String path)
	{
		try
		{
			// A missing file raises FileNotFoundException, which is an IOException, so it also
			// yields null.
			return StreamUtils.readAll(new FileInputStream(path));
		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The first count bytes of the file, or null when it is shorter or cannot be read.
	 */
	public static byte[] readBytes(String path, int count)
	{
		DataInputStream in = null;
		try
		{
			in = new DataInputStream(new FileInputStream(path));
			byte[] data = new byte[count];
			// readFully throws EOFException if the file has fewer than count bytes. That exception
			// is caught below and becomes null.
			in.readFully(data);
			return data;
		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		} finally
		{
			closeQuietly(in);
		}
	}

	/**
	 * Replaces the file with the bytes; false on failure.
	 */
	public static boolean writeBytes(byte[] data, String path)
	{
		FileOutputStream out = null;
		try
		{
			// Opening without append truncates an existing file, so the old contents are gone even
			// if the write then fails.
			out = new FileOutputStream(path);
			out.write(data);
			out.flush();
			return true;
		} catch (IOException e)
		{
			e.printStackTrace();
			return false;
		} finally
		{
			closeQuietly(out);
		}
	}

	public static void closeQuietly(Closeable closeable)
	{
		StreamUtils.closeQuietly(closeable);
	}

	public static boolean delete(File file)
	{
		// False for null, for a file that doesn't exist, or when the delete fails.
		return file != null && file.exists() && file.delete();
	}

	/**
	 * The first int of the file, or 0 when it cannot be read.
	 */
	public static int readMagicNumber(File file)
	{
		DataInputStream in = null;
		try
		{
			in = new DataInputStream(new FileInputStream(file));
			// Reads four bytes as a big-endian int. A file shorter than four bytes throws
			// EOFException and gives 0, the same value as a file that starts with four zero bytes.
			return in.readInt();
		} catch (IOException e)
		{
			return 0;
		} finally
		{
			closeQuietly(in);
		}
	}
}
