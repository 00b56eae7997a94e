/*
 * Reads an article's Folio.xml manifest from the article's root directory and applies the parsed
 * descriptor to that Article. The injected fields are filled by the members adapter after the
 * constructor runs, so doWork relies on injection having happened first. doWork builds the
 * manifest path, opens it through the stream factory and passes it to the reader together with the
 * binding flag. The resulting descriptor is applied with the operation's key. A missing manifest
 * or a reader failure is logged and rethrown unchanged.
 */
package com.evvolin.consutlatnforpeds.library.operation;

import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;
import com.evvolin.consutlatnforpeds.foliomodel.parser.FolioReaderException;
import com.evvolin.consutlatnforpeds.foliomodel.parser.FolioXmlReader;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.vo.ArticleDescriptor;
import com.evvolin.consutlatnforpeds.persistence.PersistenceManager;
import com.evvolin.consutlatnforpeds.utils.FileUtils;
import com.evvolin.consutlatnforpeds.utils.factories.StreamFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.inject.Inject;

public class ArticleParse extends Operation<Void> {
	@Inject
	FileUtils _fileUtils;
	@Inject
	FolioXmlReader _folioXmlReader;
	@Inject
	PersistenceManager _persistenceManager;
	
	@Inject
	StreamFactory _streamFactory;
	
	/**
	 * Forwarded as-is to readArticleFolioXml; this class does not otherwise use it.
	 */
	boolean _isRightBinding = false;
	private Article _article;
	
	public ArticleParse(Article article, boolean isRightBinding) {
		super(true);
		_article = article;
		_isRightBinding = isRightBinding;
		setOwner(article);
	}
	
	@Override
	public void doWork() throws FileNotFoundException, URISyntaxException, FolioReaderException, Throwable {
		try {
			File articleRoot = _article.getRoot();
			// For a root of /data/a1 the manifest path becomes /data/a1/Folio.xml, using the
			// platform separator.
			File manifestFile = _fileUtils.createFile(articleRoot.getAbsolutePath() + File.separatorChar + "Folio.xml");

			InputStream stream = _streamFactory.createFileInputStream(manifestFile);
			ArticleDescriptor descriptor = _folioXmlReader.readArticleFolioXml(stream, articleRoot, _isRightBinding);

			// _key is inherited from Operation and identifies this operation to the article's
			// update.
			_article.updateWith(_key, descriptor);
		} catch (FileNotFoundException ex) {
			DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, ex, "Article manifest was not found in %s", _article.getRoot());
			// Rethrowing after logging lets Operation see the original exception type.
			throw ex;
		} catch (FolioReaderException ex) {
			DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, ex, "Exception thrown while reading folio.");
			throw ex;
		}
	}
}
