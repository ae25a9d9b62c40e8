package com.zalbetra.project.service.urldetail;

import com.zalbetra.project.dto.request.UrlDetailRequest;
import com.zalbetra.project.dto.response.AllErrorResponse;
import com.zalbetra.project.dto.response.AnalyzeResponse;
import com.zalbetra.project.model.Tags;
import com.zalbetra.project.model.Url;
import com.zalbetra.project.model.UrlDetail;
import com.zalbetra.project.model.User;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Pageable;

/**
 * Operations on per-url detail records, their tags, scores and analysis results.
 */
public interface UrlDetailService {

    //save urlDetails
    void save(List<UrlDetail> urlDetails);

    //find urldetails with url and user and target
    Optional<UrlDetail> findByUrlAndUserAndTarget(Url url, User currentUser, String target);

    //find urldetail with user and id
    Optional<UrlDetail> findByUserAndId(User currentUser, Long id);

    //get data creates site and returns object has urlDetail detail score
    AnalyzeResponse getAnalyzePage(UrlDetail urlDetail);

    //tag control create tag and update urlDetail tag score
    UrlDetail saveUrlTag(String url, UrlDetail urlDetail);

    //get data from site given url
    String fetchDataFromSite(String url);

    //find urlDetal with flag
    List<UrlDetail> findWithFlag();

    //save img with urldetail and tag add img info
    void saveTagImg(String url, UrlDetail urlDetail, Tags.Code imgLowSize);

    //set urlDetail score calculate
    void setUrlDetailsScore(UrlDetail saveUrlDetail);

    //create urlDetail with urlDetailRequest and url of urlDetail
    List<UrlDetail> createUrlDetails(UrlDetailRequest urlDetailRequest, Url url);

    //save urlDetail
    UrlDetail saveUrlDetails(UrlDetail tmp);

    //delete urlDetail
    void deleteUrlDetail(UrlDetail urlDetail);

    List<AnalyzeResponse> getAnalyzeAllPage(Url url);

    /**
     * Takes a list of urls rather than a single url, for example all non-deleted urls of a folder.
     */
    List<UrlDetail> findAllByTargetAndUrl(List<Url> allByFolderAndDeletedFalse);

    int getCountPagesWithUrl(Url url);

    int getAllErrorCount(Url url);

    /**
     * Paged error listing for one url. The pageable controls page size and ordering.
     */
    AllErrorResponse findErrorByUrl(Url url, Pageable pageable);
}
