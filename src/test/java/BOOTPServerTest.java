import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BOOTPServerTest {
	@Test
	public void assignIPGivesEachAddressItsOwnUntilThePoolIsUsedUp(){
		BOOTPServer server = new BOOTPServer();
		assertEquals("10.1.10.50", server.assignIP("00:00:00:00:00:01"));
		assertEquals("10.1.10.51", server.assignIP("00:00:00:00:00:02"));
		assertEquals("10.1.10.50", server.assignIP("00:00:00:00:00:01"));
		for(int i = 52; i <= 254; i++)
			assertEquals("10.1.10."+i, server.assignIP("host"+i));
		// This is the 206th distinct key, so the pool is exhausted, yet keys already served still
		// get their addresses back.
		assertNull(server.assignIP("host255"));
		assertEquals("10.1.10.51", server.assignIP("00:00:00:00:00:02"));
		assertEquals("10.1.10.254", server.assignIP("host254"));
	}
}
