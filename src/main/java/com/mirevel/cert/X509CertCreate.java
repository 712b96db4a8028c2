/*
 * Creates RSA 2048-bit keys with SHA256withRSA certificates valid ten years: a self-signed CA
 * root, and certificates signed by a root's key. Both paths end in write, which saves a
 * password-protected PKCS12 file and a DER certificate file. createIssueCert reads the root's
 * PKCS12 and certificate files, so those must exist first, and it also writes the issued key and
 * certificate as PEM.
 */
package com.mirevel.cert;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.Date;

import sun.security.tools.keytool.CertAndKeyGen;
import sun.security.x509.BasicConstraintsExtension;
import sun.security.x509.CertificateExtensions;
import sun.security.x509.X500Name;

public class X509CertCreate {

	/**
	 * Seconds, the unit getSelfCertificate takes: 315,360,000, counting no leap days.
	 */
	private static final long TEN_YEARS = 10L * 365 * 24 * 3600;

	public void createRootCert(String pfxPath, String crtPath, X500Name issue, String passwd) throws Exception {
		CertAndKeyGen gen = new CertAndKeyGen("RSA", "SHA256withRSA");
		gen.generate(2048);
		CertificateExtensions ca = new CertificateExtensions();
		// Marks the root as a CA with no path length limit (-1); getBasicConstraints reads this
		// back as Integer.MAX_VALUE.
		ca.set(BasicConstraintsExtension.NAME, new BasicConstraintsExtension(true, -1));
		write(pfxPath, crtPath, issue.getCommonName(), gen.getPrivateKey(), passwd,
				gen.getSelfCertificate(issue, new Date(), TEN_YEARS, ca));
	}

	public void createIssueCert(X500Name issue, X500Name subject, String issueAlias, String issuePfxPath,
			String issuePassword, String issueCrtPath, String subjectAlias, String subjectPfxPath,
			String subjectPassword, String subjectCrtPath, String subjectPemPath) throws Exception {
		char[] rootPasswd = issuePassword.toCharArray();
		PrivateKey rootKey = (PrivateKey) KeyStore.getInstance(new File(issuePfxPath), rootPasswd).getKey(issueAlias, rootPasswd);
		Certificate rootCert = CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(Files.readAllBytes(Paths.get(issueCrtPath))));
		// With the root's key and name given here, getSelfCertificate signs with the root key and
		// names the root as issuer.
		CertAndKeyGen gen = new CertAndKeyGen("RSA", "SHA256withRSA", null, rootKey, issue);
		gen.generate(2048);
		Certificate cert = gen.getSelfCertificate(subject, new Date(), TEN_YEARS);
		// The chain is subject then root, so the crt file gets the subject's certificate.
		write(subjectPfxPath, subjectCrtPath, subjectAlias, gen.getPrivateKey(), subjectPassword, cert, rootCert);
		Files.writeString(Paths.get(subjectPemPath),
				pem("PRIVATE KEY", gen.getPrivateKey().getEncoded()) + pem("CERTIFICATE", cert.getEncoded()));
	}

	private static void write(String pfxPath, String crtPath, String alias, PrivateKey key, String passwd,
			Certificate... chain) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// Loading null makes an empty keystore; setKeyEntry fails on an unloaded one.
		ks.load(null, null);
		ks.setKeyEntry(alias, key, passwd.toCharArray(), chain);
		try (FileOutputStream out = new FileOutputStream(pfxPath)) {
			ks.store(out, passwd.toCharArray());
		}
		Files.write(Paths.get(crtPath), chain[0].getEncoded());
	}

	private static String pem(String type, byte[] der) {
		// The MIME encoder breaks lines at 64 characters but ends without a newline, hence the one
		// before END.
		return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(der)
				+ "\n-----END " + type + "-----\n";
	}
}
