/*
 * Declares saving a list of SiteListFromGoogle entries for a Word and reading back every entry
 * stored for one Word.
 */
package com.zalbetra.project.service.siteListFromGoogle;

import com.zalbetra.project.model.SiteListFromGoogle;
import com.zalbetra.project.model.Word;

import java.util.List;

public interface SiteListFromGoogleService {

   void saveSiteList(List<SiteListFromGoogle> siteListFromGoogles,Word word);

   List<SiteListFromGoogle> findAllByWord(Word word);
}
