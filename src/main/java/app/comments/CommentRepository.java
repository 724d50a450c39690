/*
 * Sends comment requests for one job and turns each raw response string into a result for the
 * caller's ObjectCallback. Each public operation first rejects null arguments. It then asks the
 * UrlFactory for a URL and hands that URL to the RequestProcessor, together with a success lambda
 * and an error handler bound to the same callback. On success, a public on...Response method
 * forwards to a private static helper that wraps the response in a parser and passes it to the
 * shared ParsingHandler. Instances are shared through one static field, which the Factory fills on
 * first use.
 */
package app.comments;

import api.response.ParsingHandler;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.comment.ActionResultParser;
import app.comment.CommentListParser;
import app.comment.CommentParser;

import kotlin.Unit;

import app.net.PortalUtilsKt;

import app.portal4.RequestProcessor;
import app.portal4.UrlFactory;

import callbacks.ResultCallbacks.ObjectCallback;

import java.util.List;

/**
 * Keeps no per-request state: the three collaborators are fixed at construction, and every request
 * made through an instance uses them.
 */
public final class CommentRepository implements CommentService {
   private final ParsingHandler parsingHandler;
   private final UrlFactory urlFactory;
   private final RequestProcessor requestProcessor;
   /**
    * Shared service handed out by the Factory; it stays null until the first get call, and
    * setInstance can replace it with any CommentService.
    */
   private static CommentService instance;
   public static final Factory FACTORY;

   private CommentRepository(UrlFactory urlFactory, ParsingHandler parsingHandler, RequestProcessor requestProcessor) {
      this.urlFactory = urlFactory;
      this.parsingHandler = parsingHandler;
      this.requestProcessor = requestProcessor;
   }

   /**
    * Public route to the private constructor for the Factory; the marker argument is ignored.
    */
   public CommentRepository(UrlFactory urlFactory, ParsingHandler parsingHandler, RequestProcessor requestProcessor, DefaultConstructorMarker marker) {
      this(urlFactory, parsingHandler, requestProcessor);
   }

   public static final CommentService getInstance() {
      return instance;
   }

   public static final void setInstance(CommentService value) {
      instance = value;
   }

   /**
    * Success step for listComments: the response text, the portal and job ids and the callback
    * become a CommentListParser, which the repository's parsingHandler runs. A null response fails
    * the check before any parsing.
    */
   private static final Unit listCommentsRequest(String portalId, String jobId, ObjectCallback callback, CommentRepository repository, String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      CommentListParser commentParser = new CommentListParser(it, portalId, jobId, callback);
      repository.parsingHandler.parse(commentParser);
      return Unit.INSTANCE;
   }

   /**
    * Add, add with attachments, update and update with attachments all use this same shape: the
    * response, the portal id and the callback go into a CommentParser. Callers therefore receive a
    * parsed comment whichever route produced the response.
    */
   private static final Unit addCommentRequest(String portalId, ObjectCallback callback, CommentRepository repository, String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      CommentParser commentParser = new CommentParser(it, portalId, callback);
      repository.parsingHandler.parse(commentParser);
      return Unit.INSTANCE;
   }

   private static final Unit addCommentWithAttachmentsRequest(String portalId, ObjectCallback callback, CommentRepository repository, String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      CommentParser commentParser = new CommentParser(it, portalId, callback);
      repository.parsingHandler.parse(commentParser);
      return Unit.INSTANCE;
   }

   /**
    * Delete success step: builds an ActionResultParser from the response, the commentId and the
    * callback, so the parsed outcome is tied to the removed comment rather than to a portal.
    */
   private static final Unit deleteCommentRequest(String commentId, ObjectCallback callback, CommentRepository repository, String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      ActionResultParser resultParser = new ActionResultParser(it, commentId, callback);
      repository.parsingHandler.parse(resultParser);
      return Unit.INSTANCE;
   }

   private static final Unit updateCommentRequest(String portalId, ObjectCallback callback, CommentRepository repository, String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      CommentParser commentParser = new CommentParser(it, portalId, callback);
      repository.parsingHandler.parse(commentParser);
      return Unit.INSTANCE;
   }

   private static final Unit updateCommentWithAttachmentsRequest(String portalId, ObjectCallback callback, CommentRepository repository, String it) {
      Intrinsics.checkNotNullParameter(it, "it");
      CommentParser commentParser = new CommentParser(it, portalId, callback);
      repository.parsingHandler.parse(commentParser);
      return Unit.INSTANCE;
   }

   @Override
   public void deleteComment(String portalId, String jobId, String commentId, ObjectCallback callback) {
      Intrinsics.checkNotNullParameter(portalId, "portalId");
      Intrinsics.checkNotNullParameter(jobId, "jobId");
      Intrinsics.checkNotNullParameter(commentId, "commentId");
      Intrinsics.checkNotNullParameter(callback, "callback");
      // The URL is built from all three ids. Failures reach callback.onFailure through
      // DeleteCommentErrorHandler, and successes go through onDeleteCommentResponse.
      String url = this.urlFactory.fetchLinkedRecords(portalId, jobId, commentId);
      // mask 32 leaves the last flag at its default value
      RequestProcessor.processRequest$default(this.requestProcessor, 3, url, given -> onDeleteCommentResponse(commentId, callback, this, (String)given), new DeleteCommentErrorHandler(callback), PortalUtilsKt.isValidPortalId(portalId), false, 32, null);
   }

   @Override
   public void listComments(String portalId, String jobId, ObjectCallback callback) {
      Intrinsics.checkNotNullParameter(portalId, "portalId");
      Intrinsics.checkNotNullParameter(jobId, "jobId");
      Intrinsics.checkNotNullParameter(callback, "callback");
      // Only the portal and job ids go into this URL. The request is submitted with a first
      // argument of 0, where delete uses 3 and add and update use 1.
      String url = this.urlFactory.fetchRoles(portalId, jobId);
      RequestProcessor.processRequest$default(this.requestProcessor, 0, url, given -> onListCommentsResponse(portalId, jobId, callback, this, (String)given), new ListCommentsErrorHandler(callback), PortalUtilsKt.isValidPortalId(portalId), false, 32, null);
   }

   @Override
   public void updateComment(String portalId, String jobId, String commentId, String commentContent, List attachmentList, ObjectCallback callback) {
      Intrinsics.checkNotNullParameter(portalId, "portalId");
      Intrinsics.checkNotNullParameter(jobId, "jobId");
      Intrinsics.checkNotNullParameter(commentId, "commentId");
      Intrinsics.checkNotNullParameter(commentContent, "commentContent");
      Intrinsics.checkNotNullParameter(attachmentList, "attachmentList");
      Intrinsics.checkNotNullParameter(callback, "callback");
      // commentContent becomes part of the URL itself, so it is sent the same way in both branches
      // below; attachmentList only chooses which RequestProcessor method is used.
      String url = this.urlFactory.fetchSubform(portalId, jobId, commentId, commentContent);
      // With an empty list, a plain processRequest is made; otherwise processListRequest also
      // receives the attachments. For example, with two files the second branch runs, but its
      // response still reaches a CommentParser, so the caller sees one callback either way.
      if (attachmentList.isEmpty()) {
         RequestProcessor.processRequest$default(this.requestProcessor, 1, url, given -> onUpdateCommentResponse(portalId, callback, this, (String)given), new UpdateCommentErrorHandler(callback), PortalUtilsKt.isValidPortalId(portalId), false, 32, null);
      } else {
         this.requestProcessor.processListRequest(url, attachmentList, given -> onUpdateCommentWithAttachmentsResponse(portalId, callback, this, (String)given), new UpdateCommentWithAttachmentsErrorHandler(callback), PortalUtilsKt.isValidPortalId(portalId));
      }

   }

   @Override
   public void addComment(String portalId, String jobId, String comment, List attachmentList, ObjectCallback callback) {
      Intrinsics.checkNotNullParameter(portalId, "portalId");
      Intrinsics.checkNotNullParameter(jobId, "jobId");
      Intrinsics.checkNotNullParameter(comment, "comment");
      Intrinsics.checkNotNullParameter(attachmentList, "attachmentList");
      Intrinsics.checkNotNullParameter(callback, "callback");
      // Same split as updateComment: the comment text goes into the URL, and an empty
      // attachmentList selects processRequest instead of processListRequest.
      String urlString = this.urlFactory.fetchActivity(portalId, jobId, comment);
      if (attachmentList.isEmpty()) {
         RequestProcessor.processRequest$default(this.requestProcessor, 1, urlString, given -> onAddCommentResponse(portalId, callback, this, (String)given), new AddCommentErrorHandler(callback), PortalUtilsKt.isValidPortalId(portalId), false, 32, null);
      } else {
         this.requestProcessor.processListRequest(urlString, attachmentList, given -> onAddCommentWithAttachmentsResponse(portalId, callback, this, (String)given), new AddCommentWithAttachmentsErrorHandler(callback), PortalUtilsKt.isValidPortalId(portalId));
      }

   }

   /**
    * Delegates to FACTORY.get, so arguments passed after the first call are ignored: calling
    * create twice with different UrlFactory objects returns the instance built with the first one.
    */
   public static final CommentService create(final UrlFactory urlFactory, final ParsingHandler parsingHandler, final RequestProcessor requestProcessor) {
      return CommentRepository.FACTORY.get(urlFactory, parsingHandler, requestProcessor);
   }

   static {
      // Built once when the class loads, before create or FACTORY can be used.
      Factory factory = new Factory((DefaultConstructorMarker)null);
      FACTORY = factory;
   }

   /**
    * Public forwarders called by the request lambdas; each one returns Unit so that it can serve
    * as the lambda's Function1 result.
    */
   public static Unit onUpdateCommentWithAttachmentsResponse(String portalId, ObjectCallback callback, CommentRepository repository, String response) {
      return updateCommentWithAttachmentsRequest(portalId, callback, repository, response);
   }

   public static Unit onListCommentsResponse(String portalId, String jobId, ObjectCallback callback, CommentRepository repository, String response) {
      return listCommentsRequest(portalId, jobId, callback, repository, response);
   }

   public static Unit onAddCommentResponse(String portalId, ObjectCallback callback, CommentRepository repository, String response) {
      return addCommentRequest(portalId, callback, repository, response);
   }

   public static Unit onDeleteCommentResponse(String commentId, ObjectCallback callback, CommentRepository repository, String response) {
      return deleteCommentRequest(commentId, callback, repository, response);
   }

   public static Unit onUpdateCommentResponse(String portalId, ObjectCallback callback, CommentRepository repository, String response) {
      return updateCommentRequest(portalId, callback, repository, response);
   }

   public static Unit onAddCommentWithAttachmentsResponse(String portalId, ObjectCallback callback, CommentRepository repository, String response) {
      return addCommentWithAttachmentsRequest(portalId, callback, repository, response);
   }

   public static final class Factory {
      private Factory() {
      }

      /**
       * All three arguments are checked even when an instance already exists, so a null argument
       * fails on every call, not only on the first.
       */
      public final CommentService get(UrlFactory urlFactory, ParsingHandler parsingHandler, RequestProcessor requestProcessor) {
         Intrinsics.checkNotNullParameter(urlFactory, "urlFactory");
         Intrinsics.checkNotNullParameter(parsingHandler, "parsingHandler");
         Intrinsics.checkNotNullParameter(requestProcessor, "requestProcessor");
         // Creates the repository lazily; once it is set, later calls reuse it without looking at
         // the new arguments.
         if (CommentRepository.getInstance() == null) {
            CommentRepository.setInstance((CommentService)(new CommentRepository(urlFactory, parsingHandler, requestProcessor, (DefaultConstructorMarker)null)));
         }

         CommentService service = CommentRepository.getInstance();
         // Re-reads the field and checks it, so get never returns null to its caller.
         Intrinsics.checkNotNull(service);
         return service;
      }

      public Factory(final DefaultConstructorMarker marker) {
         this();
      }
   }
}
