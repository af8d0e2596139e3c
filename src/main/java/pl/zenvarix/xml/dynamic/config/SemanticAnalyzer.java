package pl.zenvarix.xml.dynamic.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.zenvarix.xml.dynamic.env.ClassXMLInfo;
import pl.zenvarix.xml.dynamic.env.Environment;
import pl.zenvarix.xml.dynamic.env.FieldXMLInfo;
import pl.zenvarix.xml.dynamic.env.std.ClassType;
import pl.zenvarix.xml.dynamic.env.std.ListType;
import pl.zenvarix.xml.dynamic.exceptions.DynaXMLException;

public class SemanticAnalyzer {

	/**
	 * Resolves the environment in place and returns the same instance.
	 */
	public Environment analyze(Environment genv) throws DynaXMLException {
		resolveSuperTypes(genv);
		resolveInfoTypes(genv);
		return genv;
	}

	private void resolveSuperTypes(Environment env) {

		List infoList = env.getInfoList();

		List sortedInfos = new ArrayList(infoList);

		// Sorts by tag so a dotted tag follows its prefix, e.g. "a", "a.b", "a.b.c". Null tags
		// sort as empty strings.
		Collections.sort(sortedInfos, new Comparator() {
			public int compare(Object o1, Object o2) {
				if ((o1 instanceof ClassXMLInfo) &&
					(o2 instanceof ClassXMLInfo)) {
					ClassXMLInfo i1 = (ClassXMLInfo) o1;
					ClassXMLInfo i2 = (ClassXMLInfo) o2;

					String t1 = i1.getTag();
					String t2 = i2.getTag();

					if (t1 == null) t1 = "";
					if (t2 == null) t2 = "";
					return t1.compareTo(t2);
				}
				return 0;
			}
		});

		// Each info becomes super info of the later entries whose tag starts with its tag plus
		// ".". The inner scan goes past non-matching tags, as "a-b" sorts between "a" and "a.b".
		// Outer passes overwrite earlier ones, so "a.b.c" ends with "a.b" as super info, not "a".
		for (int i = 0; i < sortedInfos.size(); i ++) {
			ClassXMLInfo i1 = (ClassXMLInfo) sortedInfos.get(i);
			String t1 = i1.getTag();
			// The earlier passes have given i1 its nearest super info, whose namespace is final.
			// Only a missing namespace is inherited; an explicit one is kept.
			if ((i1.getNamespace() == null) && (i1.getSuperInfo() != null)) {
				i1.setNamespace(i1.getSuperInfo().getNamespace());
			}

			for (int j = i + 1; j < sortedInfos.size(); j ++) {
				ClassXMLInfo i2 = (ClassXMLInfo) sortedInfos.get(j);
				String t2 = i2.getTag();

				if ((t2 != null) && t2.startsWith(t1 + ".")) {
					i2.setSuperInfo(i1);
				}
			}
		}
	}

	private void resolveInfoTypes(Environment env) {
		List infoList = env.getInfoList();

		for (int i = 0; i < infoList.size(); i++) {
			ClassXMLInfo info = (ClassXMLInfo) infoList.get(i);

			List fields = info.getFields();
			for (int j = 0; j < fields.size(); j++) {
				FieldXMLInfo fi = (FieldXMLInfo) fields.get(j);

				if(fi.isClass()) {

					ClassType ct = null;
					// For list fields the class reference is on the element type.
					if (fi.isList()) {
						ListType lt = (ListType) fi.getType();
						ct = (ClassType) lt.getElementType();
					} else {
						ct = (ClassType) fi.getType();
					}
					// The class id is looked up in the same environment, so referenced ids must be
					// defined in this file.
					ct.setClassInfo(env.getInfoById(ct.getClassId()));
				}
			}
		}
	}

	private void resolveFieldTypes(Environment env) {
		List infoList = env.getInfoList();

		for (int i = 0; i < infoList.size(); i++) {
			ClassXMLInfo info = (ClassXMLInfo) infoList.get(i);

			List fields = info.getFields();
			for (int j = 0; j < fields.size(); j++) {
				FieldXMLInfo fi = (FieldXMLInfo) fields.get(j);

				String typeName = fi.getTypeName();
				fi.setType(env.cloneTypeByName(typeName));
			}
		}
	}
}
