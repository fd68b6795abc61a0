/*
 * RC4 key scheduling and keystream XOR, with all cipher state kept in a separate rc4_key so
 * successive encrypt calls continue one stream; running encrypt again with a freshly prepared key
 * on the output restores the input.
 */
package lanlenor.renderer;

/**
 * The RC4 stream cipher.
 */

public class ARC4 {

	private int buf_size = 1024;

	// ................................................................ rc4_key ....

	public static class rc4_key {
		public byte[] state = new byte[256];	/* This way so that reference and not value is passed */
		public byte x;
		public byte y;
	}

	// .................................................................. swap_byte

	private void swap_byte(byte[] state, int index1, int index2) {
		byte t = state[index1];

		state[index1] = state[index2];
		state[index2] = t;
	}

	// ................................................................. prepare_key

	public void prepare_key(byte[] key_data_ptr, int key_data_len, rc4_key key) {
		byte[] state = key.state;
		short counter;

		for (counter = 0; counter < 256; counter++) {
			state[counter] = (byte) counter;
		}

		key.x = 0;
		key.y = 0;

		int index1 = 0;
		int index2 = 0;

		// Key scheduling: with key byte -128 at counter 0 and state[0] 0, index2 becomes
		// (-128+0+0)&0xFF = 128; a key_data_len of zero makes the modulo throw
		// ArithmeticException.
		for (counter = 0; counter < 256; counter++) {
			/* Bytes can be negative, but it needs positive value for indexes */
			index2 = (key_data_ptr[index1] + state[counter] + index2) & 0xFF;

			if (index2 < 0) {
				int halt = 1;
			}

			swap_byte(state, counter, index2);
			index1 = (index1 + 1) % key_data_len;
		}
	}

	// ....................................................................... encrypt

	public void encrypt(byte[] buffer_ptr, int buffer_len, rc4_key key) {
		int x = key.x;
		int y = key.y;

		byte[] state = key.state;

		// Each byte advances x and y mod 256, swaps those two state bytes and XORs the buffer byte
		// with the state byte at their sum; x, y and the state are written back to the key.
		for (int counter = 0; counter < buffer_len; counter++) {
			x = (x + 1) & 0xFF;
			y = (state[x] + y) & 0xFF;
			swap_byte(state, x, y);

			int xorIndex = (state[x] + state[y]) & 0xFF;
			buffer_ptr[counter] ^= state[xorIndex];
		}

		key.x = (byte) (0xFF & x);
		key.y = (byte) (0xFF & y);
	}

}
