/*
 * Creates a root certificate and a subject certificate named after MerID under the directory Path,
 * returning 0 on success and 1 if any step throws. The subject paths are checked with checkInBase
 * first. createRootCert then receives the root pfx and crt paths, and createIssueCert receives
 * those same root paths along with the subject paths. One password serves every store.
 */
package com.mirevel.cert;

import java.io.File;
import java.io.IOException;

import javax.inject.Named;

import sun.security.x509.X500Name;

import mirevel.engine.context.Log;

public class TdCertCreate {
	
	@Named("TdCertCreate")
    public static int TdCertCreate(@Named("MerID") String MerID,
    		@Named("Passwd") String Passwd,
    		@Named("Path") String Path) {
    	try{
    		X500Name issue = new X500Name("CN=RootCA,OU=ISI,O=ExampleOrg,L=CD,ST=SC,C=CN");
			X500Name subject = new X500Name("CN=subject,OU=ISI,O=ExampleOrg,L=CD,ST=SC,C=CN");
			
			String issuePfxPath=Path + "/ROOTCA.pfx";
			String issueCrtPath=Path + "/ROOTCA.crt";
			String subjectPfxPath=Path + "/" + MerID +".pfx";
			String subjectCrtPath=Path + "/" + MerID +".crt";
			String subjectPemPath=Path + "/" + MerID +".pem";
			
			String baseDir = Path + "/";
			// A MerID such as "../x" resolves outside Path, so this throws and the method returns
			// 1 before any certificate is created.
			checkInBase(baseDir, subjectPfxPath);
			checkInBase(baseDir, subjectCrtPath);
			checkInBase(baseDir, subjectPemPath);
			
			Log.info(" ********** pfx path=%s",subjectPfxPath);
			Log.info(" ********** crt path=%s",subjectCrtPath);
			Log.info(" ********** pem path=%s",subjectPemPath);
			
			String issueAlias="RootCA";
			String subjectAlias="subject";
			String rootPasswd=Passwd;
			String issuePassword = Passwd;
			String subjectPassword = Passwd;
			
			X509CertCreate certCreate = new X509CertCreate();
			certCreate.createRootCert(issuePfxPath, issueCrtPath, issue, rootPasswd);
			certCreate.createIssueCert(issue, subject, issueAlias, issuePfxPath, issuePassword, issueCrtPath, subjectAlias, subjectPfxPath, subjectPassword, subjectCrtPath, subjectPemPath);

    		return 0;
    	}catch(Exception e){
    		e.printStackTrace();
    		return 1;
    	}
    }

	private static void checkInBase(String base, String file) throws IOException {
		File baseDir = new File(base).getCanonicalFile();
		File target = new File(file).getCanonicalFile();
		// Canonical paths have ".." and symbolic links resolved, and the equality test also
		// rejects a name that resolves to Path itself.
		if (target.equals(baseDir) || !target.toPath().startsWith(baseDir.toPath())) {
			throw new IOException("File path is outside of directory: " + file);
		}
	}

}
