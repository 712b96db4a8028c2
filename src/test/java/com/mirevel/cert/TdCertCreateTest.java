/*
 * Runs the certificate function into a temporary folder and checks two things. The certificate
 * stored under alias subject in M001.pfx must chain to ROOTCA.crt. A merchant id that leads
 * outside the folder must be refused.
 */
package com.mirevel.cert;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TdCertCreateTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void writesCertificateSignedByRoot() throws Exception {
		File path = dir.getRoot();
		assertEquals(0, TdCertCreate.TdCertCreate("M001", "secret", path.getPath()));
		X509Certificate cert = (X509Certificate) KeyStore
				.getInstance(new File(path, "M001.pfx"), "secret".toCharArray()).getCertificate("subject");
		X509Certificate root = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new FileInputStream(new File(path, "ROOTCA.crt")));
		// Integer.MAX_VALUE means the root is a CA with unlimited path length.
		assertEquals(Integer.MAX_VALUE, root.getBasicConstraints());
		assertEquals(root.getSubjectX500Principal(), cert.getIssuerX500Principal());
		// Throws unless the root's public key verifies the signature.
		cert.verify(root.getPublicKey());
	}

	@Test
	public void refusesMerIdOutsidePath() throws Exception {
		assertEquals(1, TdCertCreate.TdCertCreate("../x", "secret", dir.newFolder("base").getPath()));
		// Only the base folder exists, so nothing was written beside it.
		assertEquals(1, dir.getRoot().list().length);
	}
}
