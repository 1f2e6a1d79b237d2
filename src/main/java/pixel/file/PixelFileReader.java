/*
 * Positioned read and write helpers for RandomAccessPixelFile, plus a way to queue work on the
 * shared editor thread. Each helper seeks to an absolute byte position before one read or write,
 * so it leaves the file pointer moved, and callers sharing one file must not interleave calls.
 * runTask sends work to DoodleEditorLauncher.executor, whose single thread runs tasks in order.
 */
package pixel.file;

import java.io.IOException;

public class PixelFileReader {

    public interface Task {

        void run();
    }

    public void runTask(Task task) {
        if (task == null) {
            return;
        }
        // The task is wrapped twice: SafeTask here stops Exceptions, and the executor's
        // SafeRunnable also stops Errors.
        DoodleEditorLauncher.executor.execute(new SafeTask() {
            @Override
            public void doWork() {
                task.run();
            }
        });
    }

    public boolean readBoolean(RandomAccessPixelFile pixelFile, int position) throws IOException {
        pixelFile.seek(position);
        return pixelFile.read() != 0;
    }

    /**
     * readFully throws EOFException when fewer than count bytes remain from position.
     */
    public byte[] readBytes(RandomAccessPixelFile pixelFile, int position, int count) throws IOException {
        pixelFile.seek(position);
        byte[] bytes = new byte[count];
        pixelFile.readFully(bytes, 0, count);
        return bytes;
    }

    public float readFloat(RandomAccessPixelFile pixelFile, int position) throws IOException {
        pixelFile.seek(position);
        return pixelFile.readFloat();
    }

    public int readInt(RandomAccessPixelFile pixelFile, int position) throws IOException {
        pixelFile.seek(position);
        return pixelFile.readInt();
    }

    /**
     * Declares no exception yet can still throw IOException through sneakyThrow, so a caller
     * catches it as Exception or Throwable.
     */
    public long readLong(RandomAccessPixelFile pixelFile, int position) {
        try {
            pixelFile.seek(position);
            return pixelFile.readLong();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public short readShort(RandomAccessPixelFile pixelFile, int position) throws IOException {
        pixelFile.seek(position);
        return pixelFile.readShort();
    }

    /**
     * Big-endian like readShort: the first byte is the high byte and keeps its sign, and the
     * second is masked to 0..255. For example, 0x01,0xFF gives 256+255 = 511, and 0xFF,0x00 gives
     * -256.
     */
    public short shortFromBytes(byte[] data, int pos) {
        return  (short) ((data[pos] << 8) + ((data[pos+1] & 0xFF) << 0));
    }

    public void writeBoolean(RandomAccessPixelFile pixelFile, int position, boolean value) {
        try {
            pixelFile.seek(position);
            // Stores 1 for true and 0 for false, matching readBoolean, which treats any non-zero
            // byte as true.
            pixelFile.write(value ? 1 : 0);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void writeBytes(RandomAccessPixelFile pixelFile, int position, byte[] data) throws IOException {
        pixelFile.seek(position);
        pixelFile.write(data, 0, data.length);
    }

    public void writeFloat(RandomAccessPixelFile pixelFile, int position, float value) {
        try {
            pixelFile.seek(position);
            pixelFile.writeFloat(value);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void writeInt(RandomAccessPixelFile pixelFile, int position, int value) {
        try {
            pixelFile.seek(position);
            pixelFile.writeInt(value);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void writeLong(RandomAccessPixelFile pixelFile, int position, long value) {
        try {
            pixelFile.seek(position);
            pixelFile.writeLong(value);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void writeShort(RandomAccessPixelFile pixelFile, int position, short value) throws IOException {
        pixelFile.seek(position);
        pixelFile.writeShort(value);
    }

    /**
     * The generic cast erases to Throwable, so the checked exception is rethrown unchanged and
     * unwrapped; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T)throwable;
    }

    public abstract static class SafeTask implements Runnable {

        public abstract void doWork();

        @Override
        public void run() {
            try {
                doWork();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
